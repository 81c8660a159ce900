package com.velteno.deadahead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velteno.deadahead.rowgplay.Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static final File PACKAGE_DIR = new File("/data/data/com.velteno.deadahead");
    private static final File GAME_DATA = new File(PACKAGE_DIR, "gamedata");
    private static final File VERSION = new File(GAME_DATA, "version.txt");

    static Intent launcherIntent()
    {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @After
    public void removeUnpackedData()
    {
        VERSION.delete();
        GAME_DATA.delete();
        PACKAGE_DIR.delete();
    }

    @Test
    public void launchUnpacksGameDataAndLeavesExistingFilesAsTheyAre() throws Exception
    {
        removeUnpackedData();
        Robolectric.buildActivity(Main.class, launcherIntent()).setup();
        assertTrue(GAME_DATA.isDirectory());
        assertEquals("1\n", new String(Files.readAllBytes(VERSION.toPath())));

        Files.write(VERSION.toPath(), "edited".getBytes());
        Robolectric.buildActivity(Main.class, launcherIntent()).setup();
        assertEquals("edited", new String(Files.readAllBytes(VERSION.toPath())));
    }

    @Test
    public void launcherIntentOnInstanceThatIsNotTaskRootFinishesIt()
    {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, launcherIntent());
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("s3eFlurry").isEmpty());
    }

    @Test
    public void activityResultNoExtensionTakesReachesTheActivity()
    {
        Main main = Robolectric.buildActivity(Main.class, launcherIntent()).setup().get();
        main.onActivityResult(7, 0, null);
        assertEquals(1, ShadowLog.getLogsForTag("s3eGoogleGames").size());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("onActivityResult end")));
    }
}
