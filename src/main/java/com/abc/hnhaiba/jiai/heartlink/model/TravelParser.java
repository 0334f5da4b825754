/*
 * Instance and static helpers that build profile and feed display text, such as tag lines, height
 * and weight, counts in k/w units and chat time labels, and validate nicknames, moment content,
 * greeting cooldowns and voice lengths. No fields exist, so the methods share nothing and can be
 * called in any order. Time-dependent checks read System.currentTimeMillis() on each call. Some
 * helpers duplicate others in this class with the same numbers, such as the two profile-completion
 * scorers and the two count formatters.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Joins at most the first three non-blank tags, trimmed, with " | ". For example, {" a", null,
     * "b", "c", "d"} gives "a | b | c".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Non-positive parts are omitted and the separator appears only when both are present, so
     * (170, 0) gives "170cm".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // The renewal window here is one day.
        return diff > 0 && diff <= oneDayMillis;
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A gap of more than ten minutes, or no previous message, shows a divider.
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        // Length is checked after trimming, so " ab " passes. Only ASCII letters, digits and
        // underscores are allowed.
        return value.length() >= 2
                && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Float formatting rounds, so 9999 gives "10.0k". 1500 gives "1.5k", and from 10000 up the
        // value is divided by 10000, so 25000 gives "2.5w".
        float value = count / 1000f;
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", value);
        }
        value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Reaching 20 greets blocks regardless of elapsed time. Below that, at least 10 seconds
        // must have passed since the last greet.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime
                >= 10000L;
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 99, 248, 520, 1314};

        int level = 0;
        // Every met threshold is counted without stopping early; since the thresholds ascend, 300
        // passes 10, 99 and 248 for level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs are treated as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    private int getInfoCompleteness(String nickname, String avatar,
                                    String intro, int imageCount) {
        int score = 0;

        // Unlike the avatar and intro checks, the nickname is not trimmed, so a whitespace-only
        // nickname still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }

        // Images add 5 each, up to 6. Nickname, avatar, intro and 4 images give 70 + 20 = 90.
        score += Math.min(imageCount, 6) * 5;
        // The cap of 100 matches the highest reachable sum of 70 + 6 × 5.
        return Math.min(score, 100);
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / (1000.0 * 1000.0));
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text needs at least one image, and trimmed text may be up to 300 characters.
        return text.length() <= 300;
    }

    private String getPraiseText(int count) {
        // Same scaling as formatCommentCount, but non-positive counts give an empty string instead
        // of "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        float value = count / 1000f;
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", value);
        }
        value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        // Past a day, the label is month/day with time.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static String buildThumbnailUrl(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // The resize parameter is joined with '&' if a query string already exists, otherwise with
        // '?'.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + maxWidth;
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A gap over 180,000 ms, which is three minutes, or a missing previous time shows the
        // time.
        return Math.abs(currentTime - previousTime)
                > 180000L;
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl,
                                          String intro, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }

        // Scores the same way as getInfoCompleteness: 30 for nickname, 20 each for avatar and
        // intro, and 5 per photo up to 6.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 15 seconds inclusive, in milliseconds, while TravelController allows up to
        // 60 seconds.
        return durationMillis >= 2000L
                && durationMillis <= 15000L;
    }
}
