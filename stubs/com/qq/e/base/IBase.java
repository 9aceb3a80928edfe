package com.qq.e.base;

/**
 * Stand-in for an outside marker interface: the game's own screens implement it.
 */
public interface IBase {
}
