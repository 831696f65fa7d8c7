package push;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the push service SDK (the code names no provider, and no registry serves one): it
 * binds at once and hands the listener a channel id of its own making. Nothing is ever pushed.
 */
public class PushService {

    public interface BindListener {
        void onBind(String channelId);
    }

    public static void startWork(Context context, BindListener listener) {
        listener.onBind(UUID.randomUUID().toString().replace("-", ""));
    }
}
