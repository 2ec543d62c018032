/*
 * Reads component classes from a metadata bundle and runs each one's create step once, after its
 * dependencies, caching every result by class. discoverComponents collects the classes and then
 * drives the recursive doInitialize for each. doInitialize first initializes every listed
 * dependency, then stores the create result in initialized so later callers and dependents reuse
 * it. A shared in-progress set catches dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.tls.ResultUtils;
import app.tracing.TraceSupport;

import com.jaltaza.wappstore.android.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Manages component initialization.
 * Each component is initialized only once, after the components it depends on.
 */
public final class AppInitializer {
	public static final Object LOCK = new Object();
	/**
	 * Volatile together with the double check in getInstance, so only one instance is built; the
	 * first caller's context is the one kept.
	 */
	public static volatile AppInitializer instance;

	public final Context appContext;
	public final HashSet discovered;
	public final HashMap initialized;

	public AppInitializer(Context context) {
		this.appContext = context.getApplicationContext();
		this.discovered = new HashSet();
		this.initialized = new HashMap();
	}

	public static AppInitializer getInstance(Context context) {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new AppInitializer(context);
				}
			}
		}
		return instance;
	}

	public final void discoverComponents(Bundle bundle) {
		String startupName = this.appContext.getString(R.string.androidx_startup);

		if (bundle != null) {
			try {
				// One in-progress set is shared by all discovered roots. Each class leaves it
				// again once it succeeds, so the set only holds the current chain of nested calls.
				HashSet visited = new HashSet();
				// Every metadata key whose value is the startup marker names a component class.
				for (String key : bundle.keySet()) {
					if (startupName.equals(bundle.getString(key, null))) {
						Class providerClazz = Class.forName(key);
						if (ComponentInitializer.class.isAssignableFrom(providerClazz)) {
							this.discovered.add(providerClazz);
						}
					}
				}

				Iterator iterator = this.discovered.iterator();
				while (iterator.hasNext()) {
					doInitialize((Class) iterator.next(), visited);
				}
			} catch (ClassNotFoundException e) {
				throw new InitializationException(e);
			}
		}
	}

	public final Object doInitialize(Class component, HashSet set) {
		boolean tracing = TraceSupport.isEnabled();

		try {
			if (tracing) {
				Trace.beginSection(ResultUtils.traceSectionName(component.getSimpleName()));
			}
			// A class already in the set depends on itself through the chain. For example, if A
			// needs B and B needs A, initializing A adds A and recurses into B, and B's dependency
			// A is found here.
			if (set.contains(component)) {
				throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
			} else if (!this.initialized.containsKey(component)) {
				Object result;
				set.add(component);
				try {
					// Needs a declared no-argument constructor. A failure here, in a dependency or
					// in create is rethrown wrapped in InitializationException.
					ComponentInitializer initializer = (ComponentInitializer) component.getDeclaredConstructor(null).newInstance(null);
					List dependencies = initializer.dependencies();

					if (!dependencies.isEmpty()) {
						Iterator iterator = dependencies.iterator();
						while (iterator.hasNext()) {
							Class dep = (Class) iterator.next();
							if (!this.initialized.containsKey(dep)) {
								doInitialize(dep, set);
							}
						}
					}

					result = initializer.create(this.appContext);
					set.remove(component);
					this.initialized.put(component, result);
					return result;
				} catch (Throwable throwable) {
					throw new InitializationException(throwable);
				}
			} else {
				return this.initialized.get(component);
			}
		} finally {
			Trace.endSection();
		}
	}
}
