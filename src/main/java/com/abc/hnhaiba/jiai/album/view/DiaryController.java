package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相册辅助工具控制器，用于处理媒体显示、格式化及各种业务逻辑校验。
 */
public class DiaryController {

    /**
     * 根据现有图片 URL 生成缩略图 URL。
     *
     * @param imageUrl 原始图片地址
     * @param size 期望的缩略图宽度
     * @return 缩略图 URL 字符串
     */
    private String buildThumbnailUrl(String imageUrl, int size) {
        // A null or empty URL comes back unchanged, so callers get exactly what they passed.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        // A size of zero or less means no resizing, and the URL comes back unchanged.
        if (size <= 0) {
            return imageUrl;
        }
        // 追加 OSS 图片缩放参数
        String sep = imageUrl.contains("?") ? "&" : "?";
        // The separator keeps an existing query string intact. For example, "a.jpg" with size 200
        // gives "a.jpg?x-oss-process=image/resize,w_200", while "a.jpg?v=1" gets
        // "&x-oss-process=..." appended.
        return imageUrl + sep + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 计算经验条进度百分比。
     *
     * @param exp 当前经验值
     * @param expThisLevel 本等级起始经验
     * @param expNextLevel 下一等级所需经验
     * @return 进度百分比 (0-100)
     */
    private static int getLevelProgress(long exp, long expThisLevel, long expNextLevel) {
        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (expNextLevel <= expThisLevel) {
            return 100;
        }
        // 基于经验区间计算当前进度，并限制在 0 到 100 之间
        long percent = (exp - expThisLevel) * 100L / (expNextLevel - expThisLevel);
        // Example: exp 150 in a 100–300 range gives 50 * 100 / 200 = 25. Values below the range
        // clamp to 0 and values above it clamp to 100.
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * 根据未读数计算小红点显示文本。
     *
     * @param unreadCount 未读消息数量
     * @return 格式化后的未读数字符串
     */
    private static String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts both give empty text.
        if (unreadCount <= 0) {
            return "";
        }
        // 99 is the largest count shown as a number, so 100 and above all read "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 解析并格式化用户性别显示文本。
     *
     * @param sex 性别代码 ("M", "F" 或其他)
     * @return 性别描述文本
     */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null code fall through to "Unknown".
        // Lower-case "m" and "f" match too.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验验证码是否合法（4位数字）。
     *
     * @param code 验证码字符串
     * @return 是否合法
     */
    protected boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters long, and null fails here without throwing.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将毫秒时间格式化为聊天界面的友好显示。
     *
     * @param timestamp 毫秒时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMessageTime(long timestamp) {
        // 根据与当前时间的时间差输出相对时间文本
        long delta = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative delta and also reads "just now".
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            // Integer division rounds down, so 119,999 ms reads "1 min ago" and 3,599,999 ms reads
            // "59 min ago".
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        // From one day on, the date and time are shown in the default locale and time zone. A new
        // formatter per call means no SimpleDateFormat state is shared.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化身高与体重信息。
     *
     * @param height 身高 (cm)
     * @param weight 体重 (kg)
     * @return 格式化后的字符串 (如 "165cm / 50kg")
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Values of zero or less are left out, and " / " appears only when both parts are present.
        // (165, 0) gives "165cm", (0, 50) gives "50kg" and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 将消息类型代码映射为摘要文本。
     *
     * @param msgType 消息类型 (1:图片, 2:语音, 3:视频, 4:礼物, 5:通话)
     * @return 摘要词汇
     */
    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 构建通知摘要内容。
     *
     * @param rawContent 原始通知内容
     * @return 剪切后的内容文本 (超过 17 字显示省略号)
     */
    private String buildNotificationContent(String rawContent) {
        // 换行替换为空格，过长文本截断并拼接省略号
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a trailing newline is removed rather than
        // left as a space.
        String safe = rawContent.replace("\n", " ").trim();
        // The limit counts UTF-16 chars. A 20-char text gives its first 17 chars plus "...".
        if (safe.length() > 17) {
            return safe.substring(0, 17) + "...";
        }
        return safe;
    }

    /**
     * 计算个人信息完整度得分。
     *
     * @param nickName 昵称
     * @param intro 签名
     * @param avatar 头像链接
     * @param localPhotoCount 相册图片数量
     * @return 得分百分比 (0-100)
     */
    public int getInfoCompleteness(String nickName, String intro, String avatar, int localPhotoCount) {
        // 基于昵称、签名、头像及相册图片数加权计算
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike intro
        // and avatar. With these weights the total tops out at 70 + 6 * 5 = 100.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Photos beyond six add nothing.
        score += Math.min(localPhotoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 验证手机号码合法性。
     *
     * @param mobileNo 手机号字符串
     * @return 是否合法
     */
    private boolean checkMobileNumber(String mobileNo) {
        // String.matches requires the whole string to match: 11 digits, a leading 1, then a digit
        // from 3 to 9.
        return mobileNo != null && mobileNo.matches("1[3-9]\\d{9}");
    }

    /**
     * 将分转换为元并格式化（保留两位小数并去除多余的 .00）。
     *
     * @param priceCents 金额（分）
     * @return 格式化后的价格文本
     */
    private String formatPriceText(long priceCents) {
        // 分单位金额除以 100 转换为元，保留两位小数输出
        double price = priceCents / 100.0;
        // Locale.US fixes '.' as the decimal separator, which the ".00" check below relies on.
        String formatted = String.format(java.util.Locale.US, "%.2f", price);
        // Only a zero fraction is dropped. 2000 gives "20", 2050 stays "20.50" and 1999 gives
        // "19.99".
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 格式化 VIP 会员到期时间。
     *
     * @param vipExpire VIP 到期毫秒时间戳
     * @return 格式化后的到期日期
     */
    public static String getMemberExpireText(long vipExpire) {
        // An expiry of zero or less gives empty text. The date uses the default locale and time
        // zone.
        if (vipExpire <= 0) {
            return "";
        }
        return "Expire: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpire));
    }

    /**
     * 获取用户性别显示文本。
     *
     * @param sex 性别代码 (M/F)
     * @return "M" 返回 "Male", "F" 返回 "Female", 其他返回 "Unknown"
     */
    private String getGenderText(String sex) {
        // This is the same mapping as resolveSexLabel, and null falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化点赞数量显示。
     *
     * @param count 点赞数量
     * @return 格式化后的点赞数文本 (例如 1.2k)
     */
    public static String getPraiseText(int count) {
        // 超过阈值时以 k (千) 或 w (万) 作为单位展示
        if (count <= 0) {
            return "0";
        }
        // Zero and negative counts read "0", and counts below 1000 are shown in full.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k". Locale.US keeps '.' as the separator.
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        // 12345 gives "1.2w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算礼物总花费。
     *
     * @param giftCount 礼物数量
     * @param giftPrice 单个礼物单价
     * @return 总花费金币
     */
    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        // 使用长整型计算礼物总价
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 安全解析文本为整型。
     *
     * @param bidText 待解析的文本
     * @return 整型值 (为空或解析失败返回 1)
     */
    private static int parseSafeInt(String bidText) {
        // Blank, non-numeric and out-of-int-range text all fall back to 1. Trimming lets " 5 "
        // parse as 5.
        if (bidText == null || bidText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(bidText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算列表下一页偏移量。
     *
     * @param offset 当前偏移量
     * @param pageSize 每页大小
     * @return 下一页起始偏移量
     */
    protected int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 检查录制时长是否在 1 到 30 秒之间。
     *
     * @param duration 录制时长 (毫秒)
     * @return 若时长合法返回 true, 否则返回 false
     */
    public static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive: 1000 and 30,000 ms pass, while 999 and 30,001 fail.
        return duration >= 1000 && duration <= 30_000L;
    }

    /**
     * 判定列表数据是否还有更多页。
     *
     * @param size 当前页返回的记录数
     * @param pageSize 设定的每页大小
     * @return 是否有下一页
     */
    public static boolean hasMoreData(int size, int pageSize) {
        // A full page means more may follow and a short page ends paging. A page size of zero or
        // less never reports more.
        return pageSize > 0 && size >= pageSize;
    }
}
