/*
 * Launches Main with a launcher intent under Robolectric. It checks that game data is unpacked
 * into the app's data directory without overwriting files already there. It also checks that a
 * launcher start of an instance that is not task root finishes before any extension hears of it,
 * and that an activity result no extension takes still reaches the end of Main's handler.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * The game data folder is unpacked under the application's data directory, and the tests read
     * version.txt from it.
     */
    private final File gameData = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "gamedata");
    private final File version = new File(gameData, "version.txt");

    static Intent launcherIntent()
    {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @After
    public void removeUnpackedData()
    {
        // The file goes first because File.delete removes only empty directories.
        version.delete();
        gameData.delete();
    }

    @Test
    public void launchUnpacksGameDataAndLeavesExistingFilesAsTheyAre() throws Exception
    {
        // Clears any earlier unpacking so that this launch unpacks into an empty place.
        removeUnpackedData();
        Robolectric.buildActivity(Main.class, launcherIntent()).setup();
        assertTrue(gameData.isDirectory());
        // A freshly unpacked version.txt holds exactly "1\n".
        assertEquals("1\n", new String(Files.readAllBytes(version.toPath())));

        Files.write(version.toPath(), "edited".getBytes());
        Robolectric.buildActivity(Main.class, launcherIntent()).setup();
        // After the file is edited and the game launched again, the content stays "edited", which
        // shows that unpacking leaves existing files alone.
        assertEquals("edited", new String(Files.readAllBytes(version.toPath())));
    }

    @Test
    public void launcherIntentOnInstanceThatIsNotTaskRootFinishesIt()
    {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, launcherIntent());
        // Set before create, so the check made while creating sees an instance that is not task
        // root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        // No s3eFlurry log means the instance finished before any extension was told of onCreate.
        assertTrue(ShadowLog.getLogsForTag("s3eFlurry").isEmpty());
    }

    @Test
    public void activityResultNoExtensionTakesReachesTheActivity()
    {
        Main main = Robolectric.buildActivity(Main.class, launcherIntent()).setup().get();
        // Request 7, result 0 and no data are taken by no extension, so Main must carry on to its
        // own end log.
        main.onActivityResult(7, 0, null);
        // A single s3eGoogleGames entry shows the result was offered to that extension exactly
        // once.
        assertEquals(1, ShadowLog.getLogsForTag("s3eGoogleGames").size());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("onActivityResult end")));
    }
}
