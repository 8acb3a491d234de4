package com.elrotor.animaleyemask;

import android.os.Environment;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/** The platform's public directory: unlike Robolectric's, it does not create the folder. */
@Implements(Environment.class)
public class PlainPublicDirShadow extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        return new File(Environment.getExternalStorageDirectory(), type);
    }
}
