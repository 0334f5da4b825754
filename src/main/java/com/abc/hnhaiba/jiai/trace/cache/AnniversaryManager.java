/*
 * Formats and checks small pieces of chat and profile data for display, such as previews, type and
 * sex labels, ages, activity times, call lengths, prices and counts. Each method reads only its
 * arguments and, in the time-based ones, the current clock or calendar. The class has no fields,
 * so the methods share no state and need no call order.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * 修剪消息预览文本（超过13字显示省略号）
     *
     */
    public static String trimMessagePreview(String msgContent) {
        if (msgContent == null) return "";
        // Null gives an empty preview. Line breaks become spaces before trimming, and a 20-char
        // result keeps its first 13 chars plus "...", 16 chars in all.
        String trimMessagePreview = msgContent.replace("\n", " ").trim();
        return trimMessagePreview.length() > 13 ?
                trimMessagePreview.substring(0, 13) + "..." : trimMessagePreview;
    }

    /**
     * 计算年龄（根据出生日期）
     *
     * @param birthday 出生时间戳
     * @return 年龄（岁）
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // A zero or negative timestamp has already returned 0. Both calendars use the default time
        // zone, so a year difference of 24 with the birthday five days away gives 23, and a future
        // birthday clamps to 0.
        int age = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // If today's month and day are before the birth month and day, a year is subtracted because the
        // birthday has not come yet this year.
        if (cal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断是否需要显示消息时间（间隔超过3分钟）
     *
     * @param lastTime 上一条消息时间
     * @param curTime  当前消息时间
     * @return true-需要显示，false-不显示
     */
    public boolean shouldShowTimeDivider(long lastTime, long curTime) {
        // With no previous message the divider always shows. Math.abs accepts the two times in
        // either order, and the test is strict, so a gap of exactly 180000 ms shows no divider.
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * 校验发文内容合法性（无文字时需有图片，有文字时不超过500字）
     *
     */
    private static boolean checkPostContent(String content, int imgCount) {
        String trimContent = content == null ? "" : content.trim();
        // Null and whitespace-only text count as empty and then need at least one image. Non-blank
        // text up to 500 chars passes whatever the image count is.
        return trimContent.isEmpty() ? imgCount > 0 : trimContent.length() <= 500;
    }

    /**
     * 根据消息类型获取展示文本
     *
     */
    public static String getMessageTypeLabel(int msgType){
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

    /**
     * 校验手机号合法性
     *
     */
    public static boolean isValidPhone(String phone) {
        // String.matches must match the whole string, so only 11 digits starting with 1 and then a
        // digit from 3 to 9 pass, with no spaces or prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 拼接缩略图地址（添加尺寸参数）
     *
     * @param baseUrl 原图地址
     * @param sizePx  缩略图尺寸（像素）
     * @return 带参数的缩略图地址，地址为空或尺寸非法时返回原地址
     */
    public static String buildThumbnailUrl(String baseUrl, int sizePx) {
        // Null, empty or a non-positive size returns the argument itself, so a null URL stays
        // null.
        if (baseUrl == null || baseUrl.isEmpty() || sizePx <= 0) return baseUrl;
        // An existing query string gets "&", otherwise "?" starts one: "a.jpg" with 200 gives
        // "a.jpg?imageView2/2/w/200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "imageView2/2/w/" + sizePx;
    }

    /**
     * 拼接通知摘要内容（超过30字显示省略号）
     *
     * @param content 通知原始内容
     * @return 拼接后的摘要内容
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimContent = content.replace("\n", " ").trim();
        return trimContent.length() > 30 ? trimContent.substring(0, 30) + "..." : trimContent;
    }

    /**
     * 拼接用户标签文本（跳过空标签，最多3个）
     *
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags take no slot, and the separator goes only before a later kept
            // tag, so {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                tagBuilder.append(" / ");
            }
            tagBuilder.append(tag.trim());
            if (++count >= 3) break;
        }
        return tagBuilder.toString();
    }

    /**
     * 格式化最后活跃时间（分钟级展示）
     *
     * @param lastTime 最后活跃时间戳
     * @return 格式化后的活跃时间文本
     */
    public static String formatLastActiveTime(long lastTime) {
        // Minutes are truncated to whole numbers. A future timestamp gives a negative count and so
        // "Online", 150 minutes gives "Active 2 h ago", and a day or more gives "Offline".
        long minute = (System.currentTimeMillis() - lastTime) / (60 * 1000);
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    /**
     * 获取性别文本
     *
     * @param sex 性别编码（M/F）
     * @return 性别文本
     */
    public String resolveSexLabel(String sex) {
        // The literal is the receiver of equalsIgnoreCase, so null falls through to "Unknown", and
        // "m" counts the same as "M".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化通话时长（H:mm:ss/mm:ss）
     *
     * @param durationSec 时长（秒）
     * @return 格式化文本
     */
    private static String formatCallDuration(int durationSec) {
        // Negatives clamp to 0. 3725 s gives "1:02:05" with an unpadded hour, and 125 s gives
        // "02:05".
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        int minute = durationSec % 3600 / 60;
        int second = durationSec % 60;
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second) :
                String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 格式化价格（分转元，去除无效.00）
     *
     * @param price 价格（分）
     * @return 格式化后的元文本
     */
    protected String formatPriceText(long price) {
        // Locale.US fixes "." as the decimal point, so the ".00" check holds under any default
        // locale: 1990 gives "19.90" and 2000 gives "20".
        String priceStr = String.format(Locale.US, "%.2f", price / 100.0);
        return priceStr.endsWith(".00") ? priceStr.substring(0, priceStr.length() - 3) : priceStr;
    }

    /**
     * 格式化访客数量（千用k，万用w）
     *
     * @param count 访客数量
     * @return 格式化文本
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // One decimal with rounding: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断是否需要显示消息时间（间隔超过5分钟）
     *
     * @param lastTime 上一条消息时间
     * @param curTime  当前消息时间
     * @return true-需要显示，false-不显示
     */
    protected boolean needShowMessageTime(long lastTime, long curTime) {
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * 安全解析字符串为整数（空值或非法输入返回1）
     *
     * @param value 待解析字符串
     * @return 解析后的整数值
     */
    protected int parseSafeInt(String value) {
        // Null, blank, non-numeric and out-of-int-range text all give 1, while a signed value such
        // as "-5" parses as -5.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 处理用户昵称长度限制（超过最大长度显示省略号）
     *
     * @param nickname  原昵称
     * @param maxLength 最大允许长度
     * @return 处理后的昵称
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0) return nickname;
        // The result can run three chars past maxLength, because "..." is added after the cut.
        return nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * 判断是否为平台官方账号
     *
     * @param userId 用户ID
     * @return true官方账号，false普通用户
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * 获取下一页数据的起始偏移量
     *
     * @param currentCount 当前已加载数量
     * @param pageSize     每页数量
     * @return 下一页起始偏移量
     */
    protected int getNextPageOffset(int currentCount, int pageSize) {
        // Negatives count as 0: 20 and 10 give 30, and -5 and 10 give 10.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * 校验录制时长（1秒-30秒）
     *
     * @param durationMs 录制时长（毫秒）
     * @return true合法，false非法
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 and 30000 ms pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }
}
