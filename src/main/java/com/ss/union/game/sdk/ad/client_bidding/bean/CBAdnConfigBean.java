/*
 * Plain holder of a network's three strings, all null until assigned.
 */
package com.ss.union.game.sdk.ad.client_bidding.bean;

/**
 * A network's app id, name and key.
 */
public class CBAdnConfigBean {

    public String adn_app_id;
    public String adn_user_name;
    public String adn_app_key;
}
