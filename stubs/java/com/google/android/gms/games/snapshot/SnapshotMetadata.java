// Stand-in for Play Games Services v2 (com.google.android.gms.games.snapshot): a saved game's
// metadata. The snapshot id is its name.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final String snapshotId;
    private final String description;
    private final long playedTime;
    private final long lastModified;

    public SnapshotMetadata(String snapshotId, String description, long playedTime, long lastModified) {
        this.snapshotId = snapshotId;
        this.description = description;
        this.playedTime = playedTime;
        this.lastModified = lastModified;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getDescription() {
        return description;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
