/*
 * Checks post content and nicknames, parses gift counts, and turns counts, cents, timestamps,
 * message types and body measurements into display text. The class has no fields, and its methods
 * never call one another, so each works alone on its arguments. The time helpers read the current
 * clock and the default time zone on each call, so the same timestamp can render differently later
 * or on another device.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 展示文本格式化与输入解析的工具方法。
 */
public class AnniversaryParser {

    /** 检查发布内容：无文字时需有图片，文字不超过 500 字。 */
    public static boolean checkPostContent(String content, int imageCount) {
        // Blank or whitespace-only text counts as no text, so such a post is valid only with at
        // least one image.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Length is counted in UTF-16 chars of the trimmed text: 500 is allowed, 501 is not.
        return safeContent.length() <= 500;
    }

    /** 生成缩略图地址，地址或宽度无效时返回原始地址。 */
    private static String buildThumbnailUrl(String originUrl, int width) {
        // Invalid input returns originUrl itself, so null comes back as null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        // "a.jpg" with width 200 gives "a.jpg?imageView2/2/w/200". A URL that already holds "?"
        // gets "&" instead.
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    /** 解析礼物数量，无效时返回 0。 */
    public static int parseGiftCount(String giftNum) {
        if (giftNum == null || giftNum.trim().isEmpty()) {
            return 0;
        }
        try {
            // Integer.parseInt accepts a sign, so "+5" gives 5 and "-3" gives -3. Text such as
            // "abc", or a value beyond int range, throws and ends up as 0.
            return Integer.parseInt(giftNum.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /** 判断昵称是否有效。 */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String realNickname = nickname.trim();
        // After trimming, 2 to 12 ASCII letters, digits or underscores are required, so a single
        // character fails.
        return realNickname.length() >= 2
                && realNickname.length() <= 12
                && realNickname.matches("[A-Za-z0-9_]+");
    }

    /** 格式化评论次数。 */
    private String formatCommentCount(int count) {
        // Zero or negative counts give an empty label, not "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k", and 12345 falls through to the next line and gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 计算当前年龄。 */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: born 10 March 2000 and checked on 9 March 2024 gives 24 minus 1 = 23.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 按点赞状态更新点赞次数。 */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Removing a praise never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    /** 生成与顺序无关的会话键。 */
    private String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // Sorting the IDs makes both users build the same key, joined with an underscore.
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "_" + targetUserId;
        }
        return targetUserId + "_" + myUserId;
    }

    /** 解析性别标识。 */
    protected String resolveSexLabel(String sex) {
        // With the constant first, a null sex gives "Unknown" instead of throwing, and "m" and "f"
        // match too.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 获取消息类型描述。 */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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
            // Any other code, including 0, yields an empty label.
            default:
                return "";
        }
    }

    /** 将分转换为元，整数金额省略小数部分。 */
    private String formatCentToYuan(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** 格式化最后活跃时间。 */
    public String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // The online window here is 3 minutes, against 10 in getOnlineStatusText below. So 5
        // minutes gives "Active 5 min ago" here and "Online" there.
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 判断是否需要展示消息时间。 */
    public static boolean needShowMessageTime(long previous, long current) {
        // A nonpositive previous time means there is no earlier message, so the time is shown.
        if (previous <= 0) {
            return true;
        }
        // The gap must exceed ten minutes, in either order because of Math.abs. Exactly 600000 ms
        // apart returns false.
        return Math.abs(current - previous) > 10 * 60 * 1000L;
    }

    /** 拼接身高体重信息。 */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height is already in the builder: 170 and 60
            // give "170cm / 60kg", while 0 and 60 give "60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /** 校验 4 位数字验证码。 */
    public static boolean isValidVerifyCode(String code) {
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

    /** 生成在线状态文本。 */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 格式化动态发布时间。 */
    protected String formatMomentPublishTime(long timestampMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestampMillis);
        // A different calendar year always shows the full date, even for yesterday across New
        // Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future time in the same year gives a negative difference and falls through to the
        // month-day form, as do gaps of two or more days.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 根据图片数量决定九宫格列数。 */
    private int getImageGridSpan(int imageCount) {
        // Zero or one image takes one column, 2 or 4 images take two, and 3 or 5 and more take
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 判断已加载数量是否未达到总数。 */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /** 判断是否可加载更多。 */
    protected boolean canLoadMore(int currentPage, int totalPages) {
        if (totalPages <= 0) {
            return false;
        }
        return currentPage < totalPages;
    }

}
