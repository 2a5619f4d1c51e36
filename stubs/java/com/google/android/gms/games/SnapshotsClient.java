// Stand-in for Play Games Services v2 (com.google.android.gms.games): saved games, each kept as
// one JSON file in the app's files dir (files/snapshots/<name>.json). One device, so there is
// never a conflict and the resolution policy is not used.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MANUAL = -1;
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    public static final int DISPLAY_LIMIT_NONE = -1;

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        /**
         * Always false in this stub, unlike Play Games, where opening a saved game can report a
         * conflict between two versions.
         */
        public boolean isConflict() {
            return false;
        }

        public T getData() {
            return data;
        }
    }

    private final File dir;

    SnapshotsClient(Activity activity) {
        dir = new File(activity.getFilesDir(), "snapshots");
    }

    /**
     * The conflict policy is ignored here.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        File file = new File(dir, fileName + ".json");
        try {
            if (!file.exists()) {
                if (!createIfNotFound) {
                    throw new FileNotFoundException("no snapshot " + fileName);
                }
                return Task.forResult(new DataOrConflict<>(new Snapshot(
                        new SnapshotMetadata(fileName, "", 0, 0), new SnapshotContents(new byte[0]))));
            }
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            SnapshotMetadata metadata = new SnapshotMetadata(fileName, json.getString("description"),
                    json.getLong("playedTime"), json.getLong("lastModified"));
            byte[] data = Base64.getDecoder().decode(json.getString("data"));
            return Task.forResult(new DataOrConflict<>(new Snapshot(metadata, new SnapshotContents(data))));
        } catch (IOException | JSONException e) {
            return Task.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata old = snapshot.getMetadata();
        SnapshotMetadata metadata = new SnapshotMetadata(old.getSnapshotId(),
                change.getDescription() != null ? change.getDescription() : old.getDescription(),
                change.getPlayedTimeMillis() != null ? change.getPlayedTimeMillis() : old.getPlayedTime(),
                System.currentTimeMillis());
        try {
            JSONObject json = new JSONObject();
            json.put("description", metadata.getDescription());
            json.put("playedTime", metadata.getPlayedTime());
            json.put("lastModified", metadata.getLastModifiedTimestamp());
            json.put("data", Base64.getEncoder().encodeToString(snapshot.getSnapshotContents().readFully()));
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, old.getSnapshotId() + ".json"))) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            return Task.forResult(metadata);
        } catch (IOException | JSONException e) {
            return Task.forException(e);
        }
    }

    /**
     * Does nothing in this stub, while the real client discards the snapshot's unsaved changes and
     * releases it.
     */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Task.forResult(null);
    }

    /**
     * All four arguments are ignored in this stub, unlike the real client, which builds its picker
     * screen from them.
     */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete,
                                                int maxSnapshots) {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT"));
    }
}
