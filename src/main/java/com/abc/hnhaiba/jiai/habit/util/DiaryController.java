/*
 * Holds stateless helpers that turn counts, timestamps, codes and user text into display strings,
 * grid column counts and yes/no checks. The class has no fields, and no method calls another, so
 * each can be called alone in any order. The time-based helpers read the current clock and default
 * time zone through Calendar on each call. Each date format is a new SimpleDateFormat in the
 * default locale, while number abbreviations use Locale.US so the decimal mark stays a dot.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    /** 获取发布时间文本。 */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year is checked before any day gap, so a post from December 31 seen
        // on January 1 shows the full yyyy-MM-dd date rather than "yesterday".
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        }

        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCal.get(Calendar.DAY_OF_YEAR);
        // Positive when the post is earlier in the same year; a later day in the same year makes
        // this negative and ends in the MM-dd branch.
        int dayDiff = nowDayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthFormat.format(postCal.getTime());
        }
    }

    /** 格式化点赞数，例如 1.2k、2.0w。 */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Example: 1234 gives 1.234 and prints "1.2k". Because %.1f rounds, 9999 prints
            // "10.0k" instead of switching to the w unit.
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        }
        // From 10000 up the unit is w, ten thousand: 25000 gives 2.5 and prints "2.5w".
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /** 计算照片墙网格布局列数。 */
    public int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get one column. Two and four images use two columns, so
        // four form a 2x2 square, and three or any count of five or more uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 格式化评论数，数量为 0 时返回空串。 */
    protected String formatCommentCount(int count) {
        // Unlike the like and fan counts, zero and negatives give an empty string so no number is
        // shown; larger values use the same k and w steps.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** 限制用户名省略逻辑，不足最大长度时保留原昵称。 */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns cutting off. Example: "abcdefgh" with 5 gives
        // "abcde...", so the suffix makes the result three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /** 将用户标签拼接为展示文本，最多取 5 个。 */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit; kept tags are
            // trimmed and joined with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fifth kept tag, so later array entries are never read.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 检查昵称长度、空值和字符合法性。 */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming, so outer spaces neither count nor fail the pattern,
        // while inner spaces still fail it.
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        // matches needs the whole string to fit, so a single character outside ASCII letters,
        // digits or underscore rejects the name.
        return value.matches("[A-Za-z0-9_]+");
    }

    /** 将粉丝数格式化为缩写数字。 */
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** 校验动态文本和图片是否满足发布条件。 */
    private boolean checkPostContent(String content, int imageCount) {
        // Null or blank text is allowed only when at least one image is attached. Non-empty text
        // must be at most 300 characters after trimming, and the image count is then not checked.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /** 格式化消息未读数，超过 99 时显示 99+。 */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /** 按通话秒数和每分钟价格计算费用，不足一分钟按一分钟计费。 */
    private long calculateCallCost(int totalSeconds, int pricePerMinuteCent) {
        if (totalSeconds <= 0 || pricePerMinuteCent <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 seconds gives (61 + 59) / 60 = 2 minutes, and 60 seconds
        // gives 1.
        long minutes = (totalSeconds + 59) / 60;
        return minutes * pricePerMinuteCent;
    }

    /** 根据亲密度数值计算亲密度等级。 */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 58, 269, 520, 1314};
        int level = 0;
        // Counts thresholds met in order and stops at the first one missed: 300 meets 10, 58 and
        // 269 but not 520, giving level 3. Anything below 10 is level 0, and 1314 or more is level
        // 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 格式化未读角标文本，超过 999 时显示 999+。 */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /** 将礼物数量文本转成数字，非法值返回 0。 */
    public int parseGiftCount(String text) {
        // Blank or unparsable text gives 0, but a signed value such as "-3" parses and is returned
        // as -3.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Maps message type codes 1 to 5 to a bracketed tag for preview text; any other code gives an
     * empty string.
     */
    protected String getMessageTypeLabel(int msgType) {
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

    /** 将财富值格式化为缩写数字，例如 1.2k、3.4m。 */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values also land in this branch and are shown as "0".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            // Example: 1234567 gives "1.2m". The k branch runs up to one million, so 999999 rounds
            // to "1000.0k".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 将性别代码转换为展示文本。 */
    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal accepts lower case and returns false for null,
        // so null or any other code shows "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 隐藏手机号中间四位。 */
    public String maskPhoneNumber(String phone) {
        // Null and strings shorter than seven characters come back unchanged. Otherwise the first
        // three and last four characters surround four asterisks, so "12345678901" becomes
        // "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatVipExpireDate(long expireTime) {
        // Zero or negative means no date is set and gives an empty string; otherwise the instant
        // is shown in the default time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Same character rule as checkNicknameLegal, but the trimmed length must be 2 to 20.
        if (value.length() < 2 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

}
