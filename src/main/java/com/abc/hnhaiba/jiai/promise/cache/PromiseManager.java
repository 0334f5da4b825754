/*
 * Produces display text for visitor, comment and unread counts, chat and post times, VIP badges
 * and member expiry. It also checks nickname and post-content rules, works out gift costs and the
 * next page offset, and marks official accounts. The class keeps no fields, so each method depends
 * only on its arguments and calls need no order. The time-based methods also read the current
 * clock, the default time zone and the default locale, and they build a new SimpleDateFormat on
 * every call.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length of 1 to 20 and the character check both apply after trimming. Only ASCII
        // letters, digits and underscore are allowed, so " ab_1 " passes and "a b" fails on the
        // inner space.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 2500 gives "2.5k" and 25000 gives "2.5w" (ten-thousands).
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    private static int getVipRemainDays(long memberExpireAt) {
        long diff = memberExpireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Ceiling division: any part of a day left counts as a whole day, and exactly 24 h is 1
        // day.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    public int getLevelProgress(long currentCoin, long levelStart, long levelEnd) {
        // An empty or reversed range counts as complete.
        if (levelEnd <= levelStart) return 100;
        // Computes the share of the range covered, truncated toward zero, then clamped to 0..100.
        // Coin 150 in the range 100..300 gives 50 × 100 / 200 = 25. A coin count below the start
        // gives a negative value and returns 0.
        long progress = (currentCoin - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under 1 min gives "just now", under 1 h gives whole minutes, and under 24 h gives whole
        // hours, so 90 min gives "1 h ago". Anything older gives a yyyy-MM-dd date in the default
        // time zone. A future timestamp has a negative diff and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date, even for Dec 31 seen on Jan 1.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Day-of-year difference within the same year. 0 gives the HH:mm time and 1 gives
        // "yesterday". Any other value, including a negative one for a future time, gives MM-dd.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected String formatUnreadCount(int unreadCount) {
        // Zero or negative gives the empty string, 1 to 999 show as digits, and 1000 or more gives
        // "999+".
        return (unreadCount > 0) ? (unreadCount > 999 ? "999+" : String.valueOf(unreadCount)) : "";
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            // Unlike formatVisitorCount, a zero or negative count gives the empty string, not "0".
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces, then text over 21 characters keeps its first 21 plus "...".
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }

    public int updatePraiseCount(int count, boolean isPraised) {
        // Removing a praise never takes the count below zero.
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }

    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Levels 3 and up add the number after "SVIP": level 3 gives "SVIP3".
            return "SVIP" + vipLevel;
        }
    }

    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 1000000.0);
        }
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // A null content counts as empty. Empty text is valid only when at least one image is
        // attached. Non-empty text is valid up to 200 characters after trimming, whatever the
        // image count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    private static boolean needShowMessageTime(long lastTs, long currentTs) {
        // A non-positive earlier timestamp always shows the time. Otherwise the gap must exceed 10
        // minutes in either direction, so exactly 10 minutes does not.
        if (lastTs <= 0) {
            return true;
        }
        final long tenMinutesMillis = 10 * 60 * 1000;
        return Math.abs(currentTs - lastTs) > tenMinutesMillis;
    }

    public static String getMemberExpireText(long memberExpireAt) {
        if (memberExpireAt <= 0) {
            return "";
        }
        // The date is formatted in the default time zone and prefixed with "Expire: ". Zero or
        // negative expiry returns the empty string above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(memberExpireAt));
    }

    private String getPostTimeText(long postTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // Same year and day-of-year tiers as formatMomentPublishTime: a full date for another
        // year, HH:mm for today, "yesterday", else MM-dd.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // Price is clamped at 0 and count at a minimum of 1, so price 50 with count 0 costs 50.
        // The multiply runs in long.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // True for any id with the "official_" prefix or the exact id "8888". Null or empty is
        // false.
        return uid.startsWith("official_") || "8888".equals(uid);
    }

    private int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs clamp to 0: offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

}
