// Stand-in for DBFlow 4 (FlowManager): loads the configured holders and hands out model adapters and databases.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class FlowManager {
    private static volatile FlowConfig config;
    private static volatile Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    /**
     * Only the holders listed in the config are loaded, whereas DBFlow's init also loads its
     * generated default holder by itself.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders) {
            try {
                adapters.putAll(holderClass.getDeclaredConstructor().newInstance().modelAdapters);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load database holder " + holderClass.getName(), e);
            }
        }
        config = flowConfig;
        modelAdapters = adapters;
    }

    public static FlowConfig getConfig() {
        if (config == null) throw new IllegalStateException("Configuration is not initialized. Please call init(FlowConfig) in your application class.");
        return config;
    }

    public static Context getContext() {
        return getConfig().getContext();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(modelClass);
        // DBFlow throws its InvalidDBConfiguration for an unregistered model here.
        if (adapter == null) throw new IllegalArgumentException("Model object: " + modelClass.getName() + " is not registered with a Database.");
        return adapter;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition().getWritableDatabase();
    }
}
