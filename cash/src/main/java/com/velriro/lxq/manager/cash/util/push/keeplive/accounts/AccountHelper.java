/*
 * Creates a sync account of this app's type and turns on automatic and periodic sync for the sync
 * authority, so the system starts the sync components when it syncs. addAccount must run before
 * autoSync has an account to act on.
 */
package com.velriro.lxq.manager.cash.util.push.keeplive.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * 保活账户：添加本程序的同步账户并打开自动同步，系统每次同步都会拉起 SyncService
 */
public class AccountHelper {
    /**
     * Must match the account type handled by AuthenticationService and the authority of
     * SyncProvider.
     */
    public static final String ACCOUNT_TYPE = "com.velriro.lxq.manager.cash.push";
    public static final String AUTHORITY = "com.velriro.lxq.manager.cash.push.sync";
    private static final Account ACCOUNT = new Account("收银台", ACCOUNT_TYPE);

    public static void addAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        // Adds the account only when none of this type exists, so repeated calls do not create
        // duplicates.
        if (accountManager.getAccountsByType(ACCOUNT_TYPE).length == 0) {
            accountManager.addAccountExplicitly(ACCOUNT, null, new Bundle());
        }
    }

    public static void autoSync() {
        ContentResolver.setIsSyncable(ACCOUNT, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(ACCOUNT, AUTHORITY, true);
        // The period argument is in seconds, so 1 requests a one-second sync period.
        ContentResolver.addPeriodicSync(ACCOUNT, AUTHORITY, new Bundle(), 1);
    }
}
