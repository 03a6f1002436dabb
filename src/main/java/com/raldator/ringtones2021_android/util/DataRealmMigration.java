/*
 * Implements t with an empty a, so any version pair passed in changes nothing.
 */
package com.raldator.ringtones2021_android.util;

import g.b.l_2;
import g.b.t;

/**
 * 数据库迁移：schema 0，暂无需迁移
 */
public class DataRealmMigration implements t {

    @Override
    public void a(l_2 realm, long oldVersion, long newVersion) {
    }
}
