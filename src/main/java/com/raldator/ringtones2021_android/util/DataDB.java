/*
 * A name/time pair backed by DataSource: find reads the stored time for a name and save writes it,
 * both by delegating to DataSource.
 */
package com.raldator.ringtones2021_android.util;

import data.local.DataSource;

/**
 * 一条铃声时长记录（name, time）
 */
public class DataDB {

    public String name;
    public String time;

    public DataDB(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * 查询记录，没有时 time 为 ""
     */
    public static DataDB find(DataSource dataSource, String name) {
        // Always returns a new record, even for an unknown name, so callers test getTime() rather
        // than null.
        return new DataDB(name, dataSource.getTime(name));
    }

    /**
     * 保存（插入或替换）
     */
    public static void save(DataSource dataSource, String name, String time) {
        dataSource.saveTime(name, time);
    }
}
