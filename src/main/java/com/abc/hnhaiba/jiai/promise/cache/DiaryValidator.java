/*
 * Small, independent helpers that turn raw numbers, timestamps and strings into display text or
 * yes/no checks. The class has no fields and no method calls another, so every call stands alone
 * and order never matters. The methods that depend on time read the system clock and the default
 * Calendar time zone at call time, so their results shift as time passes. Several guard against
 * null, zero or negative input by returning a fixed default such as 0, an empty string or false.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {
    /**
     * Age in full years from a birthday timestamp; 0 for unknown or future birthdays.
     */
    private static int calculateAge(long birthdayMillis) {
        // A zero or negative timestamp is treated as unknown, so birthdays before the epoch also
        // give 0.
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Starts from the year difference, then subtracts one if this year's birthday has not yet
        // come, comparing month first and then day. Example: born 15 Aug 2000, today 10 Aug 2024
        // gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp keeps a future birthday from producing a negative age.
        return Math.max(age, 0);
    }

    /**
     * The discount is a percentage clamped to 0..100 and applied with integer division, which
     * rounds down: price 199 with discount 80 gives 199 * 80 / 100 = 159.
     */
    public int getVipPackagePrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Extracts topic tags from content like #Topic.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each '#', so '#a#b' yields a
        // and b and a lone '#' yields nothing. Tags keep their order and repeats are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Shows the message time when there is no previous message or the gap exceeds 5 minutes.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A zero or negative last time means there is no previous message, so the time is shown.
        if (lastTime <= 0L) {
            return true;
        }
        // 300000 ms is five minutes. The abs makes out-of-order timestamps behave like in-order
        // ones, and a gap of exactly five minutes does not show the time.
        return Math.abs(currentTime - lastTime) > 300000L;
    }

    /**
     * Formats a duration in seconds as H:MM:SS or MM:SS.
     */
    protected String formatCallDuration(int totalSeconds) {
        // Negative input is shown as zero. Example: 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05", while 125 s gives "02:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 格式化手机号中间四位（138****1234 格式）。
     */
    public String formatDisplayPhone(String phone) {
        // Keeps the first three and the last four characters with "****" between them and does not
        // check for digits. With exactly 7 characters nothing is hidden: "1381234" becomes
        // "138****1234". Null or shorter input is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Validates a 6-digit SMS verification code.
     */
    private boolean isValidVerifyCode(String verifyCode) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats visitor count compactly, e.g. 1.2k or 3.4w.
     */
    private static String formatVisitorCount(int visitorCount) {
        // Zero and negatives show "0". Example: 1234 gives "1.2k", 9999 gives "10.0k" because %.1f
        // rounds, and 25000 gives "2.5w".
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private String buildBadgeLabel(int badge) {
        // Non-positive counts give empty text so no badge is drawn, and counts above 999 are
        // capped at "999+".
        if (badge <= 0) {
            return "";
        }
        return badge > 999 ? "999+" : String.valueOf(badge);
    }

    /**
     * Joins up to 4 non-blank profile tags with " / ".
     */
    public String joinProfileTags(String[] tagArr) {
        // Null and blank entries are skipped and not counted. The rest are trimmed, separated by "
        // / ", and the loop stops after the fourth. Example: {"a", " ", " b ", "c", "d", "e"}
        // gives "a / b / c / d".
        if (tagArr == null || tagArr.length == 0) {
            return "";
        }
        StringBuilder tagStr = new StringBuilder();
        int count = 0;
        for (String tag : tagArr) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tagStr.append(" / ");
                tagStr.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return tagStr.toString();
    }

    /**
     * Uses the same rule as isValidVerifyCode: six characters, all digits.
     */
    public boolean checkSmsCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats conversation time as a relative label or a date.
     */
    private String formatConversationTime(long timestamp) {
        // Buckets the elapsed milliseconds. Under 60 000 gives "just now", under an hour gives
        // whole minutes rounded down, under a day gives whole hours, and anything older gives
        // month-day and 24-hour time. A future timestamp makes diff negative and so gives "just
        // now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    /**
     * Masks middle four digits, e.g. 138****1234.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 根据出生月日计算星座名称。
     *
     * @param month 1-12
     * @param day   1-31
     * @return 英文星座名（如"Aries"），月份无效返回空串
     */
    public static String resolveZodiacSign(int month, int day) {
        // Each cutoff is the first day of the next sign. Before it the index is month - 1, and
        // from it on the index is month. The modulo wraps late December back to Capricorn.
        // Example: March 25 is not below 21, so the index is 3, which is Aries. December 25 gives
        // index 12, then 0, which is Capricorn. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] SIGN_NAME_MAP = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // 12星座切换日（该月之前属于上一星座）
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = (day < cutoff[month - 1]) ? (month - 1) : month;
        return SIGN_NAME_MAP[signIndex % 12];
    }

    /**
     * Like count update logic: liking adds one, unliking subtracts one without going below zero.
     */
    protected int computeLikeCountAfterToggle(int current, boolean like) {
        // Liking adds one, and unliking is clamped so the count never goes below zero.
        return like ? current + 1 : Math.max(current - 1, 0);
    }

    /**
     * Applies a praise count change.
     */
    private static int updatePraiseCount(int current, boolean isPraise) {
        return isPraise ? current + 1 : Math.max(current - 1, 0);
    }

    private static boolean isValidNickname(String nick) {
        if (nick == null) {
            return false;
        }
        // Leading and trailing spaces are ignored. What remains must be 1 to 20 ASCII letters,
        // digits or underscores, so inner spaces or accented letters fail.
        String trimmed = nick.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Friendly user activity status based on last active timestamp.
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        // Works on whole minutes since the last activity. Under 10 minutes gives Online, under 60
        // gives minutes, under 1440 (one day) gives hours rounded down, and anything older gives
        // Offline. A future timestamp gives negative minutes and so Online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 礼物余额是否足够判定。
     */
    public static boolean canAffordGift(long currentBalance, int giftCoinPrice, int giftCount) {
        // The cast to long comes before the multiply so price times count cannot overflow int.
        // Example: 999 coins times 3 needs a balance of at least 2997.
        return currentBalance >= (long) giftCoinPrice * giftCount;
    }

    /**
     * Grid column count for an image list of the given size.
     */
    public int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column. Two and four images use two columns, so four lay out
        // 2 by 2. Every other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
