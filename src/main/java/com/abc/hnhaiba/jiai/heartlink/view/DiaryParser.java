/*
 * Stateless helpers for call billing, post and message timing, zodiac lookup, VIP prices and
 * expiry, paging, greeting limits, invite links and number formatting. No fields are kept and no
 * method calls another, so each can be used alone in any order. Clock-based checks read the system
 * time on every call, and dates use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryParser {

    protected long getMinuteCharge(int chargeDuration, int fee) {
        // Any started minute is billed in full: 61 s at a fee of 5 gives 2 × 5 = 10.
        if (chargeDuration <= 0 || fee <= 0) return 0;

        int totalMinutes = (chargeDuration + 59) / 60;
        return (long) totalMinutes * fee;
    }

    private static String getPostTimeText(long postTime) {
        Calendar currentDate = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);

        // Another calendar year shows the full date; within the year a gap of 0 days shows the
        // time, 1 day shows "yesterday", and other gaps, future ones too, show month and day.
        if (currentDate.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            SimpleDateFormat sdfyY_M_D = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfyY_M_D.format(postDate.getTime());
        } else {
            int currentDay = currentDate.get(Calendar.DAY_OF_YEAR);
            int postDay = postDate.get(Calendar.DAY_OF_YEAR);
            int diffDays = currentDay - postDay;

            if (diffDays == 0) {
                SimpleDateFormat sdfHH_M = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdfHH_M.format(postDate.getTime());
            } else if (diffDays == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdfmM_D = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdfmM_D.format(postDate.getTime());
            }
        }
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    private static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        long threeMinutes = 3 * 60 * 1000;
        // No previous message time means the first message, which gets a time shown.
        if (lastMsgTime <= 0) return true;
        // A gap of exactly three minutes does not show a time.
        return Math.abs(currentMsgTime - lastMsgTime) > threeMinutes;
    }

    public static String getConstellation(int month, int day) {
        String constellation = "";
        // Each range is inclusive at both ends; an invalid month or day matches none and leaves
        // the empty string.
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) constellation = "Aquarius";
        else if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) constellation = "Pisces";
        else if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) constellation = "Aries";
        else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) constellation = "Taurus";
        else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) constellation = "Gemini";
        else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) constellation = "Cancer";
        else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) constellation = "Leo";
        else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) constellation = "Virgo";
        else if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) constellation = "Libra";
        else if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) constellation = "Scorpio";
        else if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) constellation = "Sagittarius";
        else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) constellation = "Capricorn";

        // Capricorn is tested last because it spans the year end, covering December 22 onward and
        // January 1 to 19.
        return constellation;
    }

    private static int getVipPackagePrice(int originVipPrice, int percent) {
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;

        // The percent is kept in 0 to 100; 199 at 85 gives 169 after integer division.
        return originVipPrice * percent / 100;
    }

    protected boolean isVipExpired(long vipExpireAt) {
        // A non-positive expiry counts as expired; an expiry equal to now does not.
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    public int calculateNextOffset(int currentOffset, int limit) {
        if (currentOffset < 0) currentOffset = 0;
        if (limit < 0) limit = 0;
        // Negative inputs count as zero, so (-5, 20) gives 20.
        return currentOffset + limit;
    }

    private static boolean needShowVipDialog(long vipExpireAt) {
        long currentTime = System.currentTimeMillis();
        long remainTime = vipExpireAt - currentTime;
        long threeDaysTime = 3 * 24 * 60 * 60 * 1000;
        // True only when the VIP is still active and ends within three days, exactly three days
        // included.
        return remainTime > 0 && remainTime <= threeDaysTime;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTs, int todayGreetCount) {
        // Both must hold: fewer than five greetings today and at least 30 seconds since the last.
        return todayGreetCount < 5 && 30 * 1000 <= System.currentTimeMillis() - lastGreetTs;
    }

    private static String appendInviteCode(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";

        if (userId == null || userId.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        // The user id goes into a "code" parameter after "?" or, if a query already exists, after
        // "&".
        return baseUrl + separator + "code=" + userId;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isNowLiked) {
        // Unliking stops at zero.
        return isNowLiked ? (currentCount + 1) : Math.max(0, currentCount - 1);
    }

    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // Whole-string match: 11 digits starting with 1, then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables truncation; the ellipsis adds three characters past
        // maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static boolean isOfficialAccount(String phone) {
        if (phone == null || phone.isEmpty()) return false;
        // Here the exact id is "10001", alongside the "system_" prefix.
        return phone.startsWith("system_") || "10001".equals(phone);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting; at most three trimmed tags are
            // joined by ", ".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+"; zero or less shows nothing.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 3 and above append the number, e.g. "SVIP3".
        return "SVIP" + level;
    }

    protected String formatCharmValue(long value) {
        if (value < 1000) {
            // Same scale as formatWealthValue: negatives show "0", 1,500 shows "1.5k" and
            // 2,500,000 shows "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    protected int calculateDiscountPrice(int price, int discount) {
        if (discount < 0) discount = 0;
        if (discount > 100) discount = 100;
        // The discount is a percentage clamped to 0 to 100; integer division truncates the result
        // toward zero.
        return price * discount / 100;
    }

}
