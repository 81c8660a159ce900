package com.ideaworks3d.marmalade;

import android.app.Activity;

/**
 * Stand-in for the Marmalade engine's activity, which is not rebuilt here. It only loads the
 * engine's native stand-in (stubs/native/marmalade_engine.c), so that the extensions' native
 * callbacks resolve.
 */
public class LoaderActivity extends Activity
{
    static
    {
        System.loadLibrary("marmalade_engine");
    }
}
