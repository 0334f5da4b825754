/*
 * Computes paging offsets, message recall windows, expiry and age text, account and nickname
 * checks, tag and count strings, order-independent conversation keys, closeness levels, post
 * checks and image grid spans. The class has no fields, and no method calls another. Results
 * depend only on the arguments, plus the current time for recall and age, so the methods can be
 * used in any order.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {
    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs clamp to 0 so the offset never moves backwards: offset 20 with page 10
        // gives 30, and -5 with 10 gives 10.
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to and including 120000 ms after sending. A send time ahead of the
        // clock gives a negative difference and also passes.
        return diff <= 120000;
    }

    protected String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat(
                "yyyy.MM.dd",
                Locale.getDefault()
        ).format(new Date(memberExpire));
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        long diff = System.currentTimeMillis() - sendTime;
        // Uses the same two-minute, inclusive window as canRecallMessage.
        return diff <= 2 * 60 * 1000;
    }



    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);

        // Subtracts a year when this year's month and day are still before the birth month and
        // day. The result is then clamped at 0.
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;

        // An account counts as official when the id has the "system_" prefix or equals the one
        // fixed id.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String text = nickname.trim();
        // Same rules as a trimmed ASCII-word nickname, but capped at 12 characters.
        if (text.length() < 1 || text.length() > 12) {
            return false;
        }

        return text.matches("[A-Za-z0-9_]+");
    }

    private static String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        // The float cast keeps the fraction: 10 over 4 gives "2.5".
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    private int parseSafeInt(String value) {
        // Null or blank gives 0. Surrounding spaces are trimmed, so " 42 " gives 42. Non-numeric
        // text, or a value outside int range, makes parseInt throw, which is caught and also gives
        // 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Non-positive counts give "0". 1500 gives "1.5k" and 32000 gives "3.2w".
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }


    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Orders the two ids with compareTo so both sides get the same key: ("b", "a") and ("a",
        // "b") both give "a:b".
        return userId1.compareTo(userId2) < 0 ? (userId1 + ":" + userId2) : (userId2 + ":" + userId1);
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Keeps at most three non-blank, trimmed tags joined by " / ". Skipped blanks do not count
     * toward the three.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        // Same truncation as limitNicknameLength: a cut result is maxLength + 3 characters.
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Counts thresholds reached in order and stops at the first miss: 100 passes 10 and 64, which
     * gives 2.
     */
    private static int resolveClosenessLevel(int affection) {
        int[] thresholds = {10, 64, 226, 520, 1314};
        int level = 0;
        for (int th : thresholds) {
            if (affection >= th) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text-only posts allow at most 140 trimmed characters. Empty text needs at least one
        // image.
        return text.length() <= 140;
    }

    private String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateGridColumns(int imageCount) {
        // Zero or negative counts also give 1. Exactly 2 or 4 images give 2, and 3 or 5 or more
        // give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Same mapping as calculateGridColumns, so the two must change together to stay consistent.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
