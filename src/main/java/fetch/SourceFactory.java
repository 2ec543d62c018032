/*
 * Builds a t5.x_2 source from a data object whose expected type depends on the type given at
 * construction: 0 a Uri, 1 a File, 2 a v_2, 3 a numeric resource id, and any other value a String.
 * Each case casts data, so data of the wrong type raises ClassCastException.
 */
package fetch;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import h6.n_2;

import java.io.File;

import n9.v_2;

import t5.x_2;

public final class SourceFactory {
    public final int type;

    public SourceFactory(int type) {
        this.type = type;
    }
    public x_2 create(Object data, n_2 options) {
        switch (type) {
            case 0:
                return t5.n_2.i(((Uri)data).toString());
            case 1:
                return t5.n_2.a(((File)data).getPath());
            case 2:
                return t5.n_2.a(((v_2)data).d.p());
            case 3:
                // The resource id is checked first and an unknown id returns null instead of a
                // source; a known id becomes an android.resource URI built from the package name
                // and the id.
                int resId = ((Number)data).intValue();
                Context context = options.a;
                try {
                    if (context.getResources().getResourceEntryName(resId) == null) {
                        return null;
                    }
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                String updateUrl = "android.resource://" + context.getPackageName() + "/" + resId;
                return t5.n_2.i(updateUrl);
            default:
                return t5.n_2.i((String) data);
        }
    }
}
