/*
 * Stateless helpers that check membership expiry windows, parse integers with a fallback, append
 * query parameters to URLs and format dates, call durations, tags, body info and averages for
 * display. The class has no fields and no method calls another, so each works alone in any order.
 * Time-based methods read the system clock or a fresh Calendar at call time, so results depend on
 * when they run and on the default time zone. Its integer parsers fall back to 1, not 0.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /**
     * 判断会员是否临期。
     * 剩余有效期在 1 天以内时提示续费。
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // Only a remaining time in (0, 1 day] shows the tip; other classes use three- and
        // seven-day windows for similar checks.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断会员是否已过期。
     * 本地逻辑校验：未开通（有效期不大于 0）和已过期都视为过期。
     */
    private boolean isMemberExpired(long expireTime) {
        // Zero or negative means never opened; an expiry equal to the current millisecond still
        // counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 解析用户等级。
     * 空文本或非数字文本按 1 级处理。
     */
    private static int parseUserLevel(String value) {
        // Blank text gives 1; " 5 " parses as 5, and "0" or negative values pass through
        // unchanged.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            // Non-numeric or out-of-int-range text also falls back to 1.
            return 1;
        }
    }

    /**
     * 拼接邀请码到分享链接。
     * 兼容原始链接不带参数和已带参数两种格式。
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // "a" becomes "a?inviteCode=K" and "a?x=1" becomes "a?x=1&inviteCode=K".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 格式化发布时间。
     * 规则：当天 HH:mm，昨天 yesterday，当年其他日期 MM-dd，跨年 yyyy-MM-dd。
     */
    public static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Year is compared before DAY_OF_YEAR because the day count restarts each January.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 拼接用户标签展示文本。
     * 兼容空标签、空白标签和过多标签场景。
     */
    private String buildUserTagText(String[] tags) {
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
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                // Skipped blank entries don't count, so {"a", " ", "b", "c", "d"} gives "a, b, c".
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算消息时间文本。
     * 按刚刚、分钟、小时和更早日期展示。
     */
    private static String formatMessageTime(long timeMillis) {
        // Division floors, so 119 s gives "1 min ago" and 25 hours switches to the MM/dd HH:mm
        // form.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    /**
     * 格式化音视频通话时长。
     * 边界和兜底：负数时长按 0 展示。
     */
    protected String formatCallDuration(int durationSeconds) {
        // Negative input clamps to 0 before the split; 3725 s becomes 1 h, 2 min and 5 s.
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        // Hours appear only when non-zero and aren't zero-padded: 3725 gives "1:02:05", 125 gives
        // "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 拼接图片缩放参数。
     * 兼容未带参数和已带参数两种 URL 格式。
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // Width 200 on "a.jpg" gives "a.jpg?x-oss-process=image/resize,w_200"; a URL that already
        // has '?' gets '&' instead.
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 拼接身高体重展示文本。
     * 兼容只有身高或只有体重的资料缺失情况。
     */
    public String buildBodyInfo(int heightCm, int weight) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when a height was written first: (0, 60) gives "60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 解析安全整数字段。
     * 数据流：空文本和非数字文本返回默认值 1。
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            // Surrounding spaces are trimmed before parsing, and any NumberFormatException,
            // overflow included, gives 1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 计算点赞数量本地变化。
     * 取消点赞时计数不小于 0。
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking floors at zero so a count of 0 never turns into -1; liking has no upper cap.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 生成私聊会话唯一标识。
     * 两个 ID 按字典序排列，保证双方得到同一个标识。
     */
    protected String getPrivateChatId(String senderId, String targetId) {
        if (senderId == null || targetId == null) {
            return "";
        }
        // Ids are joined with '-' in compareTo order, so either argument order gives the same id.
        return senderId.compareTo(targetId) < 0 ? senderId + "-" + targetId : targetId + "-" + senderId;
    }

    /**
     * 格式化动态发布时间。
     * 规则：当天 HH:mm，昨天 yesterday，当年其他日期 MM-dd，跨年 yyyy-MM-dd。
     */
    private static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future timestamp in the current year makes dayDiff negative and shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 获取性别描述。
     * M 为男，F 为女，其余按未知处理。
     */
    protected String getGenderText(String gender) {
        // The literal is the receiver, so a null gender yields "Unknown" instead of throwing.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 手机号脱敏展示。
     * 保留前 3 位和后 4 位。
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; strings under 7 characters come back as given.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化会员有效期展示文本。
     * 有效期不大于 0 时返回空文本。
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the default time zone, so devices in other zones can show a different day.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 计算平均值文本，保留一位小数。
     * 校验路径：除数不大于 0 时返回 "0"。
     */
    private static String calculateMonthlyAverage(int total, int days) {
        // Zero or negative days return "0" before any division; otherwise the total is scaled to
        // 30 days, so 10 over 15 days gives "20.0".
        if (days <= 0) {
            return "0";
        }
        // Dividing as float keeps the fraction: 31 over 60 days gives "15.5".
        return String.format(Locale.US, "%.1f", total * 30f / days);
    }

    /**
     * 解析礼物数量。
     * 空文本或非数字文本返回 1。
     */
    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            // Unlike the reporter's parseGiftCount, blank or invalid text here gives 1 instead of
            // 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 格式化会话列表时间。
     * 按刚刚、分钟、小时和更早日期展示。
     */
    public String formatConversationTime(long timeMillis) {
        // A future timeMillis makes diff negative and reads "just now"; after 24 hours the label
        // is an absolute MM/dd HH:mm date.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }
}
