// Stand-in for DBFlow 4 (DatabaseHolder): base of the generated holder, maps model classes to their adapters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();
}
