package games;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * The game's saved games over Play Games snapshots. Every call ends in exactly one callback, on
 * the main thread, with a SnapshotResult.
 */
public abstract class SavedGameHelper {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 1;
    /** The save was changed elsewhere since it was opened; only save reports this. */
    public static final int STATUS_CONFLICT = 2;
    private static final int RC_SAVED_GAMES = 9009;

    public interface Callback {
        void onResult(SnapshotResult result);
    }

    /**
     * What a save or load gives back. A save echoes the name, description, played time, cover id
     * and modification time it was given and adds the snapshot id; a load gives the stored name,
     * description, modification time and data.
     */
    public static class SnapshotResult {
        public boolean success = false;
        public int statusCode = STATUS_FAILED;
        public String message = "";
        public String snapshotName = "";
        public String description = "";
        public long timePlayed = 0;
        public long coverId = 0;
        public long lastModified = 0;
        public String snapshotId = "";
        public byte[] data = new byte[0];
    }

    /** Writes data as the snapshot called name; a conflict is reported, nothing is written. */
    public static void save(Activity activity, String name, String description, long timePlayed, byte[] data,
                            long coverId, long lastModified, Callback callback) {
        write(activity, name, description, timePlayed, data, coverId, lastModified,
                SnapshotsClient.RESOLUTION_POLICY_MANUAL, callback);
    }

    /** Writes data as the snapshot called name whatever is there: a conflict is resolved, then written over. */
    public static void forceSave(Activity activity, String name, String description, long timePlayed, byte[] data,
                                 long coverId, long lastModified, Callback callback) {
        write(activity, name, description, timePlayed, data, coverId, lastModified,
                SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED, callback);
    }

    private static void write(Activity activity, String name, String description, long timePlayed, byte[] data,
                              long coverId, long lastModified, int policy, Callback callback) {
        SnapshotsClient client = PlayGames.getSnapshotsClient(activity);
        SnapshotResult result = new SnapshotResult();
        result.snapshotName = name;
        result.description = description;
        result.timePlayed = timePlayed;
        result.coverId = coverId;
        result.lastModified = lastModified;
        client.open(name, true, policy).addOnCompleteListener(openTask -> {
            Snapshot snapshot = opened(openTask, result);
            if (snapshot == null) {
                callback.onResult(result);
                return;
            }
            snapshot.getSnapshotContents().writeBytes(data);
            SnapshotMetadataChange change = new SnapshotMetadataChange.Builder()
                    .setDescription(description)
                    .setPlayedTimeMillis(timePlayed)
                    .build();
            client.commitAndClose(snapshot, change).addOnCompleteListener(commitTask -> {
                if (commitTask.isSuccessful()) {
                    succeed(result);
                    result.snapshotId = commitTask.getResult().getSnapshotId();
                } else {
                    fail(result, commitTask.getException());
                }
                callback.onResult(result);
            });
        });
    }

    /** Reads the snapshot called name; a missing one is a failure. */
    public static void load(Activity activity, String name, Callback callback) {
        SnapshotsClient client = PlayGames.getSnapshotsClient(activity);
        SnapshotResult result = new SnapshotResult();
        result.snapshotName = name;
        client.open(name, false, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED).addOnCompleteListener(task -> {
            Snapshot snapshot = opened(task, result);
            if (snapshot != null) {
                try {
                    result.data = snapshot.getSnapshotContents().readFully();
                    SnapshotMetadata metadata = snapshot.getMetadata();
                    result.description = metadata.getDescription();
                    result.lastModified = metadata.getLastModifiedTimestamp();
                    succeed(result);
                } catch (IOException e) {
                    fail(result, e);
                }
                client.discardAndClose(snapshot);
            }
            callback.onResult(result);
        });
    }

    /** Opens the Play Games list of this game's saved games, to look at. */
    public static void showUi(Activity activity) {
        PlayGames.getSnapshotsClient(activity)
                .getSelectSnapshotIntent("Saved games", false, false, SnapshotsClient.DISPLAY_LIMIT_NONE)
                .addOnSuccessListener(intent -> activity.startActivityForResult(intent, RC_SAVED_GAMES));
    }

    /** The opened snapshot, or null with the failure or the conflict put in result. */
    private static Snapshot opened(Task<SnapshotsClient.DataOrConflict<Snapshot>> task, SnapshotResult result) {
        if (!task.isSuccessful()) {
            fail(result, task.getException());
            return null;
        }
        if (task.getResult().isConflict()) {
            result.statusCode = STATUS_CONFLICT;
            result.message = "conflict";
            return null;
        }
        return task.getResult().getData();
    }

    private static void succeed(SnapshotResult result) {
        result.success = true;
        result.statusCode = STATUS_OK;
    }

    private static void fail(SnapshotResult result, Exception e) {
        result.success = false;
        result.statusCode = STATUS_FAILED;
        result.message = String.valueOf(e);
    }
}
