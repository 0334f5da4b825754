/*
 * Formats counts, times, distances, tags and URLs for display and checks codes, expiry and paging
 * for lists and chats. The class has no fields, so each method depends only on its arguments and,
 * for the time-based ones, the system clock and default Calendar and time zone. Methods are
 * independent and can be called in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    /**
     * 格式化关注或粉丝数量。
     */
    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 1234 becomes "1.2k" and 12345 becomes "1.2w"; zero or negative show "0".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断 VIP 是否处于续费提醒窗口。
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long leftMills = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is at most three days ahead, inclusive, and not yet reached.
        return leftMills > 0 && leftMills <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 把用户、房间或聊天标签格式化为展示文案。
     */
    private static String joinProfileTags(String[] tags) {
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
                // At most three trimmed, non-blank tags, separated by ", ".
                builder.append(", ");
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
     * 给 OSS 图片地址追加缩略图尺寸参数。
     */
    private String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // An existing query gets "&", otherwise "?" starts one; null, empty or non-positive width
        // returns the input unchanged.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 手机号中间四位打码展示。
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞或取消点赞后更新点赞数，不低于 0。
     */
    private int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Liking adds one with no upper bound; unliking never goes below 0, so 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 根据生日时间戳计算年龄。
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // A year is dropped while this year's month and day are before the birth month and day, in the
        // default time zone. Future birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算下一页分页偏移量。
     */
    public static int getNextPageOffset(int offset, int limit) {
        // Negatives count as 0: offset 20 with limit 10 gives 30, offset -5 with limit 10 gives
        // 10.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 把缘分聊天或通知时间格式化为相对时间。
     */
    private String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;

        // A future time gives a negative diff and also reads "just now"; minutes truncate, so 119
        // s reads "1 min ago".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h ago";
        }
        // From 24 hours on, an absolute date and time in the default locale and time zone replaces
        // the relative text.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 判断会员是否已经过期。
     */
    private boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired; one equal to now does not.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 校验验证码是否为 4 位数字。
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 把数字字符串安全解析为整数，失败时返回 0。
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Out-of-range numbers throw NumberFormatException and also return 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据日期差生成缘分动态发布时间文案。
     */
    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(time);
        // A different calendar year always shows the full date, so 31 December seen on 1 January
        // is not "yesterday".
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        // Same year: 0 shows the time, 1 "yesterday", other values, negative included, month and
        // day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    /**
     * 格式化财富值。
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0"; 1500 becomes "1.5k", 2_500_000 becomes "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * 把聊天时间格式化为相对时间。
     */
    private static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // Same thresholds and output as formatMessageTime.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 昵称超出最大长度时截断并追加省略号。
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables the limit; "abcdef" with 3 becomes "abc...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 按消息类型返回会话摘要标签。
     */
    public static String resolveMessageDigest(int msgType) {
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
            case 0:
            default:
                // Type 0 and any unlisted type give an empty digest.
                return "";
        }
    }

    /**
     * 给 OSS 图片地址追加缩略图尺寸参数。
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 把当前距离数值整理为界面展示文案。
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m"; 1500 shows "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * 判断已加载数量是否未达到总数。
     */
    public static boolean canLoadMore(int listSize, int total) {
        // A non-positive total always means nothing more to load.
        return total > 0 && listSize < total;
    }
}
