package com.velvavia.database.service;

/**
 * Stand-in for the platform framework's start-up hook (the framework is not available):
 * init() of every such bean runs once the program is up.
 */
public interface DbDataInitializer {
    void init();
}
