/*
 * Builds one DBFlow database definition named AppDatabase at version 1 and registers five table
 * adapters with it, passing this holder to each registration.
 */
package com.raizlabs.android.dbflow.config;

import com.velriro.lxq.manager.bean.CityBean_Table;
import com.velriro.lxq.manager.bean.OrderCloseBean_Table;
import com.velriro.lxq.manager.bean.SearchAppointMentHistory_Table;
import com.velriro.lxq.manager.bean.SearchHistory_Table;
import com.velriro.lxq.manager.module.billing.CartColumns;

public final class appGeneratedDatabaseHolder extends DatabaseHolder {

    public appGeneratedDatabaseHolder() {
        // All five adapters share this definition, so their tables live in the same database.
        DatabaseDefinition database = new DatabaseDefinition("AppDatabase", 1);
        database.addModelAdapter(new OrderCloseBean_Table(database), this);
        database.addModelAdapter(new SearchAppointMentHistory_Table(database), this);
        database.addModelAdapter(new CartColumns(database), this);
        database.addModelAdapter(new CityBean_Table(database), this);
        database.addModelAdapter(new SearchHistory_Table(database), this);
    }
}
