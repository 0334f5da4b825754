package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseValidator {
    /** Profile completeness score. */
    private static int getInfoCompleteness(String avatarUrl, String nick, String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nick != null && !nick.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each tag adds 5, up to 6 tags, so the highest score here is 30+20+20+30 = 100. A
        // negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** Whether the ID belongs to an official account. */
    public static boolean isOfficialAccount(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        // The exact id "8888" also counts. Null and empty ids never do.
        return id.startsWith("official_") || "8888".equals(id);
    }

    /** Simple mobile number format check. */
    public static boolean checkMobileNumber(String phone) {
        // matches() covers the whole string: 11 digits, a leading 1, and a second digit from 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Display name of the VIP level. */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** Format the voice duration as 00:00 or 0:00:00. */
    private String formatVoiceDuration(int duration) {
        // Negative durations show as "00:00", and 3725 s gives "1:02:05".
        int safeDurationSec = Math.max(duration, 0);
        int hour = safeDurationSec / 3600;
        int minute = (safeDurationSec % 3600) / 60;
        int sec = safeDurationSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /** Badge text of the VIP level. */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /** Cut the nickname to the maximum length with an ellipsis. */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or below disables the cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Chat digest of up to 25 characters. */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String nickname = content.replace("\n", " ").trim();
        // Newlines become spaces first, then 25 chars plus "..." gives at most 28 chars.
        if (nickname.length() > 25) {
            return nickname.substring(0, 25) + "...";
        }
        return nickname;
    }

    /** Total gift price for the given count. */
    public static long calculateGiftTotal(int price, int count) {
        // A negative price is billed as zero, and a zero or negative count as one.
        if (price < 0) {
            price = 0;
        }
        if (count <= 0) {
            count = 1;
        }
        // Widening to long before multiplying keeps large totals from wrapping.
        return (long) price * count;
    }

    /** Fold fan counts, for example 1.2k. */
    private String formatFansCount(int count) {
        if (count <= 0) {
            // Unlike the empty-string variants, zero and negative counts show "0" here.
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

    /** Append the OSS image resize parameter. */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String params = "x-oss-process=image/resize,w_" + width;
        // Joins with "&" when the URL already has a query string.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + params;
    }

    /** Fold wealth values, for example 1.2k or 3.4m. */
    public String formatWealthValue(long coins) {
        if (coins < 1000) {
            // Negatives show as "0", and 999999 shows as "1000.0k".
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }

    /** Charge for a call, billed per started minute. */
    public long getMinuteCharge(int duration, int coinPerMinute) {
        if (duration <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Each started minute is billed, so 61 s gives 2 minutes and 60 s gives 1.
        int minute = (duration + 59) / 60;
        return (long) minute * coinPerMinute;
    }

    /** Publish time of a moment: time of day today, "yesterday", otherwise the date. */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timeMillis);
        // Different calendar years always get the full date, even across 31 Dec to 1 Jan.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishTime.getTime());
        }
        // A future time gives a negative gap and falls through to month-day.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(publishTime.getTime());
        } else if (dayGap == 1) {
            return "yesterday";
        }
        SimpleDateFormat sameYearFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sameYearFormat.format(publishTime.getTime());
    }

    /** Mask the middle digits of the phone number. */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            // Input shorter than 7 chars is returned unchanged. The mask is always four stars: an
            // 11-char number keeps its first 3 and last 4, and a 7-char one gains stars while
            // hiding nothing.
            return phone;
        }
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        return start + "****" + end;
    }

    /** Check whether the nickname is legal. */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Checks run after trimming: 2 to 16 ASCII letters, digits or underscores.
        String name = nickname.trim();
        // 2-16 characters, only letters, numbers, and underscores
        return name.length() >= 2
            && name.length() <= 16
            && name.matches("[A-Za-z0-9_]+");
    }

    /** Offset of the next page. */
    protected int getNextPageOffset(int offset, int limit) {
        // Negative inputs count as 0.
        int currentOffset = Math.max(offset, 0);
        int pageSize = Math.max(limit, 0);
        return currentOffset + pageSize;
    }

    /** Whether the balance covers the given minutes. */
    protected boolean isBalanceEnough(long balance, int coinPerMinute, int minute) {
        // The long multiply keeps the product from wrapping. Zero or negative minutes are always
        // covered by a non-negative balance.
        return balance >= (long) coinPerMinute * minute;
    }

    /** Resolve the sex label from the sex code. */
    private static String resolveSexLabel(String sex) {
        // Null falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** VIP counts as expired when no expiry time is set. */
    private static boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
}
