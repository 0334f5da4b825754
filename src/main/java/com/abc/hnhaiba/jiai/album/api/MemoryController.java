/*
 * Checks input and builds display text for login, profiles, chat and moments: SMS codes,
 * nicknames, levels, conversation keys, chat time labels, counters, thumbnail URLs, grid spans and
 * recording limits. The class has no fields, so each method uses only its arguments, or the clock
 * and default locale for time labels. Call order does not matter.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    /**
     * Needs exactly six characters that each pass Character.isDigit, which accepts Unicode digits
     * as well as ASCII ones.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims, then parses. Blank, non-numeric or out-of-range text all return 0, so a real level 0
     * cannot be told apart from a failed parse.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Ceiling division by one day, so any part of a day counts as a whole day. 1 ms left gives 1
     * and 25 hours left gives 2; a time already past gives 0.
     */
    private int calculateVipLeftDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long left = vipEndTime - now;
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86400_000 - 1) / 86400_000);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Picks "&" when a query string already exists, so the result keeps a single "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count above two digits shows as "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // A conversation counts as system if its id has the "official_" prefix or equals "8888"
        // exactly.
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    /**
     * Puts the two ids in lexicographic order, so either argument order gives the same key.
     * ("bob", "amy") and ("amy", "bob") both give "amy:bob". A null on either side gives "".
     */
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    /**
     * The trimmed name must have 2 to 16 characters, using only ASCII letters, digits and
     * underscore. Spaces around the name are allowed because only the trimmed form is checked.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmedName = nickname.trim();
        if (trimmedName.length() < 2 || trimmedName.length() > 16) {
            return false;
        }
        return trimmedName.matches("[A-Za-z0-9_]+");
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86400_000L) {
            return (diff / 3600_000L) + " h ago";
        }
        // Messages older than a day show only the date, with no time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Zero or below gives an empty string, so no count label is shown.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Invalid input, including a null URL, is returned unchanged. Otherwise "thumb=size" is added
     * after "?" or "&".
     */
    public static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + size;
    }

    private static int updatePraiseCount(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * One image gives one column, and two or four give a two-column grid (so four fills 2x2). Any
     * other count gives 3; for example, 5 images gives 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Voice clips must last from 1 s to 30 s, both ends included.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        long min = 1000;
        long max = 30_000;
        return durationMillis >= min && durationMillis <= max;
    }

    /**
     * Recordings may last from 1 s to 60 s, a longer limit than voice clips.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        long min = 1000;
        long max = 60_000;
        return durationMillis >= min && durationMillis <= max;
    }
}
