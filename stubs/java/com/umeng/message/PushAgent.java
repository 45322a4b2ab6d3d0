// Stand-in for the Umeng push SDK's PushAgent: the app's handle on the push service. Enabling
// registers the device (it gets a registration id); the service keeps the aliases bound to it, one
// per alias type. While the service cannot be reached (setReachable(false)), binding fails.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The push service as one app sees it.
 */
public class PushAgent {
    private static PushAgent instance;
    private static volatile boolean reachable = true;

    private final Map<String, String> aliases = new HashMap<>();
    private String registrationId = "";

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Whether the push service answers; while it does not, addAlias fails.
     */
    public static void setReachable(boolean isReachable) {
        reachable = isReachable;
    }

    /**
     * Turns pushing on; the first time, the device registers and gets its registration id.
     */
    public synchronized void enable() {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * The device's registration id, empty before enable().
     */
    public synchronized String getRegistrationId() {
        return registrationId;
    }

    /**
     * Binds the alias of the given type to this device, replacing one bound before.
     *
     * @return true when the service kept it; false when pushing is not enabled or the service
     * cannot be reached
     */
    public synchronized boolean addAlias(String alias, String aliasType) {
        if (registrationId.isEmpty() || !reachable) {
            return false;
        }
        aliases.put(aliasType, alias);
        return true;
    }

    /**
     * The alias bound for the given type, or null.
     */
    public synchronized String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }
}
