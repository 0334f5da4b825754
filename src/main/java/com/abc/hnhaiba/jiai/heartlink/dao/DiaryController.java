/*
 * Stateless helpers for pricing, membership status, post and chat timestamps, profile scoring and
 * input checks. There are no fields, and no method calls another, so each can change alone.
 * Methods that use the clock call System.currentTimeMillis or Calendar.getInstance each time, so
 * their answers depend on the moment of the call and the default time zone. Number formats fix
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {
    public static int calculateDiscountPrice(int originPrice, int discount) {
        // discount is a percentage clamped to 0..100, and integer division truncates: 999 at 85
        // gives 849, and a discount of 150 is treated as 100.
        int need = Math.max(0, Math.min(100, discount));
        return originPrice * need / 100;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String safeCont = content == null ? "" : content.trim();
        if (safeCont.isEmpty()) {
            return imageCount > 0;
        }
        int limitLen = 300;
        return safeCont.length() <= limitLen;
    }

    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long numerat = (currentExp - levelMinExp) * 100;
        long denominat = levelMaxExp - levelMinExp;
        // Min 0, max 1000 and current 333 give 33; results clamp to 0..100, and a max not above
        // the min counts as complete.
        long rate = numerat / denominat;
        return (int) Math.max(0, Math.min(100, rate));
    }

    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // Converts cents with whole amounts losing ".00": 1500 gives "15" and 1505 gives "15.05".
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000l;
        // Counts in whole days, rounding up, so 1 ms left still counts as 1.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagSb = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            // Blank entries are skipped without using one of the three slots; kept tags are
            // trimmed and joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (showCount > 0) {
                tagSb.append(", ");
            }
            tagSb.append(tag.trim());
            showCount++;
            if (showCount >= 3) break;
        }
        return tagSb.toString();
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 5 gives "SVIP5"; non-positive levels give an empty
        // string.
        return "SVIP" + vipLevel;
    }

    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        // Negative wealth shows "0"; 1234 gives "1.2k" and 3000000 gives "3.0m".
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private boolean isVoiceDurationValid(long durationMs) {
        long min = 1000;
        long max = 15000;
        // Accepts 1 to 15 seconds inclusive, so 999 ms fails and 15000 passes.
        return durationMs >= min && durationMs <= max;
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Older than a day shows month-day and time, using the default zone.
        return sdf.format(new Date(timestamp));
    }

    private static long getMinuteCharge(int callDuration, int unitPrice) {
        if (callDuration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Rounds up to whole blocks of 60 before multiplying in long, so 1 and 60 both bill one
        // unit and 61 bills two.
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * unitPrice;
    }

    protected String formatFansCount(int fansCount) {
        // Zero or negative gives an empty string here rather than "0"; 12345 gives "1.2w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String getPostTimeText(long time) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);
        int nowYear = nowCal.get(Calendar.YEAR);
        int postYear = postCal.get(Calendar.YEAR);
        // A different calendar year shows the full date, so a post from 31 December seen on 1
        // January lands here rather than on "yesterday".
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        // Within the same year, the day-of-year difference picks the format: 0 shows the time, 1
        // shows "yesterday", and anything else, including a negative difference for a future time,
        // shows month-day.
        int diffDay = nowDay - postDay;
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static String buildThumbnailUrl(String originUrl, int thumbWidth) {
        if (originUrl == null || originUrl.isEmpty() || thumbWidth <= 0) return originUrl;
        // Adds a resize parameter for thumbWidth after "&" or "?", based on whether a query string
        // already exists; null, empty or a non-positive width returns the URL unchanged.
        String styleSuffix = "x-oss-process=image/resize,w_" + thumbWidth;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + styleSuffix;
    }

    protected int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        // Avatar gives 30, nickname and signature 20 each, and each photo 5 up to six photos, so
        // the most reachable is 100. Nickname and signature must be non-blank after trimming,
        // while the avatar only needs to be non-empty.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        // 0 or 1 photo gives one column, 2 or 4 give two columns, and any other count gives three.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentLoadSize, int totalSize) {
        // A non-positive total always reports no more data.
        if (totalSize <= 0) return false;
        return currentLoadSize < totalSize;
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond is
        // not yet expired, because the comparison is strict.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 12;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        // Trimmed length must be 2 to 12, and only ASCII letters, digits and underscore are
        // allowed.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getChatTimeLabel(long timestamp) {
        // Truncating buckets: 59 seconds gives "just now", 150 minutes gives "2 h ago", and a
        // future timestamp gives "just now"; a day or more falls through to month-day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min ago";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
}
