// Stand-in for Play Games Services v2 (com.google.android.gms.games.snapshot): the metadata a
// commit sets; null leaves a field as it was.
package com.google.android.gms.games.snapshot;

/**
 * Only description and played time are set here; the Play Games builder also sets cover image and
 * progress.
 */
public class SnapshotMetadataChange {
    private final String description;
    private final Long playedTimeMillis;

    private SnapshotMetadataChange(String description, Long playedTimeMillis) {
        this.description = description;
        this.playedTimeMillis = playedTimeMillis;
    }

    public String getDescription() {
        return description;
    }

    public Long getPlayedTimeMillis() {
        return playedTimeMillis;
    }

    public static final class Builder {
        private String description;
        private Long playedTimeMillis;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description, playedTimeMillis);
        }
    }
}
