/*
 * Formats and checks values shown around chats, posts and profiles. It covers masked phone
 * numbers, relative post and message times, call durations, distances, unread badges, closeness
 * levels and tag lists. Every method works only on its arguments, and the time formatters also
 * read the system clock, default time zone and default locale. The class holds no fields, so calls
 * can come in any order and share no state. Most out-of-range input maps to a fixed fallback such
 * as an empty string, zero or the unchanged argument.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日业务逻辑工具类
 */
public class AnniversaryParser {

    /**
     * Keeps the first three and last four characters with four asterisks between them, whatever
     * the length: "12345678901" becomes "123****8901", and a 7-character input hides nothing. Null
     * and strings shorter than 7 come back unchanged.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ==================== 6. 时间格式化（朋友圈发布时间） ====================
    public String formatMomentPublishTime(long timestamp) {
        // Compares calendar fields in the default time zone, so the result depends on the device
        // zone and not only on elapsed milliseconds.
        long currentTimestamp = System.currentTimeMillis();
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentTimestamp);
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        int currentYear = currentCal.get(Calendar.YEAR);
        int targetYear = targetCal.get(Calendar.YEAR);
        // A different calendar year always wins, so a post from the last evening of the previous
        // year shows a full date on the first day of the year instead of "yesterday".
        if (currentYear != targetYear) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(targetCal.getTime());
        }

        int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
        int targetDay = targetCal.get(Calendar.DAY_OF_YEAR);
        // A future timestamp in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = currentDay - targetDay;

        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(targetCal.getTime());
        }
    }

    // ==================== 7. 聊天消息时间展示 ====================
    public static String formatMessageTime(long messageTimestamp) {
        // A timestamp in the future makes diff negative, which lands in the "just now" branch.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors, so 59 minutes 59 seconds shows as "59 min ago", and 3 h 40
            // min below shows as "3 h ago".
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(messageTimestamp));
    }

    // ==================== 13. callDuration 格式化 ====================
    public String formatCallDuration(int seconds) {
        // Negative input is clamped to zero, so the output is "00:00" rather than a negative
        // field.
        if (seconds < 0) {
            seconds = 0;
        }
        // Worked example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed "1:02:05".
        // 125 seconds has no hour and prints "02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    // ==================== 16. 公共工具 ====================
    private static String appendImageResizeParam(String originUrl, int maxWidth) {
        // Null or empty URLs and non-positive widths pass through untouched, so callers may get
        // null back.
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (maxWidth <= 0) {
            return originUrl;
        }

        // The separator depends on whether a query already exists: "a.jpg" with width 200 becomes
        // "a.jpg?thumb=200", while "a.jpg?v=1" becomes "a.jpg?v=1&thumb=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + maxWidth;
    }

    private static boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to match, so this accepts exactly 11 digits: a 1,
        // then a digit from 3 to 9, then nine more. Surrounding spaces make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // ==================== 17. 工具方法 ====================
    public static int resolveClosenessLevel(int closenessValue) {
        int[] levelStandard = {10, 57, 276, 520, 1314};
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A value of 300 passes 10, 57 and 276 but not 520, so the level is 3, and the range is 0
        // to 5.
        for (int standard : levelStandard) {
            if (closenessValue >= standard) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // ==================== 22. 消息摘要 ====================
    private String resolveMessageDigest(int msgType) {
        // Any type code not listed yields an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // ==================== 23. 其他业务工具 ====================
    protected boolean isValidVerifyCode(String code) {
        // Accepts exactly four characters, all digits. Character.isDigit also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int getVipPackagePrice(int originPrice, int serviceChargeRate) {
        // The rate is clamped to 0..100, so a negative rate gives zero and a rate above 100 gives
        // the full origin price.
        int rate = Math.max(0, Math.min(100, serviceChargeRate));
        // Integer division truncates: an origin price of 199 at rate 15 gives 2985 / 100 = 29.
        return originPrice * rate / 100;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below a kilometre, fractional metres are cut off, so 999.9 shows as "999m". From 1000
        // on, one decimal of kilometres is used, so 1540 becomes "1.5km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    protected int getImageGridSpan(int imageCount) {
        // Zero, one and negative counts get one column. Two and four get two columns, and every
        // other count gets three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", and zero or negative counts return an empty string.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each '#'. "#a #b_c #a"
        // gives ["a", "b_c", "a"], keeping order and repeats, and a '#' followed by any other
        // character yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isBalanceEnough(long balance, int giftSap, int sendCount) {
        // The cast to long happens before the multiply, so 100000 gifts at 30000 are compared as
        // 3,000,000,000 without int overflow.
        return balance >= (long) giftSap * sendCount;
    }

    private static String buildThumbnailUrl(String originUrl, int maxWidth) {
        // Builds the same thumb query as appendImageResizeParam, with the same pass-through for
        // null, empty URLs and non-positive widths.
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (maxWidth <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + maxWidth;
    }

    private boolean shouldShowTimeDivider(long preMsgTime, long curMsgTime) {
        // A non-positive previous time always gets a divider.
        if (preMsgTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. Exactly five
        // minutes apart gives no divider; anything longer does.
        return Math.abs(curMsgTime - preMsgTime) > 5 * 60 * 1000L;
    }

    private static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text stays on one line; carriage
        // returns are left in place.
        String value = text.replace("\n", " ").trim();
        // Length is counted after trimming: 29 characters keep the first 28 plus "...", and 28
        // characters stay as they are.
        if (value.length() > 28) {
            return value.substring(0, 28) + "...";
        }
        return value;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count towards the limit, so the kept tags
            // may come from later in the array.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator is written only between kept tags, never before the first or after the
            // last.
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // 最多拼接4个标签
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. Otherwise the result can reach maxLength
        // plus the three dots.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
}
