package vn.obnonex.android.core.intents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities from a target class, optional extras and optional intent flags. A null
 * bundle adds no extras; a null flags array, or no flags, adds no flags.
 */
public final class IntentManager {
    private IntentManager() {
    }

    /**
     * Starts cls. A context that is not an activity (a service, say) must pass
     * Intent.FLAG_ACTIVITY_NEW_TASK among the flags.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, Integer... flags) {
        context.startActivity(createIntent(context, cls, bundle, flags));
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Starts cls for a result, delivered to activity's onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode,
            Integer... flags) {
        activity.startActivityForResult(createIntent(activity, cls, bundle, flags), requestCode);
    }

    private static Intent createIntent(Context context, Class<?> cls, Bundle bundle, Integer... flags) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != null) {
            for (Integer flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }
}
