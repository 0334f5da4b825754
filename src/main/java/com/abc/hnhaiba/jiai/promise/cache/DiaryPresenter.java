package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    /**
     * 招呼频率限制。
     *
     * @param lastGreetTime 上一次招呼时间。
     * @param greetSuccessCount 窗口内已经招呼成功的次数。
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetSuccessCount) {
        // The cap is checked before the clock, so once 20 greetings are reached, waiting never
        // allows another.
        if (greetSuccessCount >= 20) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        // A lastGreetTime of 0 always passes the 30-second gap.
        return (nowTime - lastGreetTime) >= 30 * 1000;
    }
    /**
     * ellipsizeNickname
     * 按照最大长度规则生成昵称展示文案。
     */
    public String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // 最大长度大于0且超过时，截取前N位并拼接省略号。
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        } else {
            // 未超过无需添加... 直接返回
            return nickName;
        }
    }
    /**
     * 计算是否需要展示消息时间分割文案。
     *
     * @param previousTime 上一条消息的时间戳。
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A gap of exactly 5 minutes shows no divider. Math.abs ignores the order of the two
        // times.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }
    /**
     * 点赞数存在四种情况：
     * 1.当点赞数 <= 0，显示为 "0"。
     * 2.当点赞数 < 1000，显示原值（例：666）。
     * 3.当点赞数 >= 1000 且 < 10000，以 “k” 为单位展示，保留一位小数（例：1.2k，5.6k）。
     * 4.当点赞数 >= 10000，以 “w” 为单位展示，保留一位小数。
     */
    private static String getPraiseText(int praiseCount) {
        // This returns "0" for zero or negative, unlike formatLikeCount, which returns "".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }
    /**
     * 计算月均日记篇数。
     *
     * @param count   总篇数
     * @param days 天跨度
     */
    public static String calculateMonthlyAverage(int count, int days) {
        // Returning early avoids dividing by zero. A count of 7 over 60 days gives "3.5".
        if (days <= 0) {
            return "0";
        }
        // 浮点运算保留1位小数
        float average = (float) count * 30 / days;
        return String.format(Locale.US, "%.1f", average);
    }
    /**
     * 获取Msg列表展示[type]前缀。
     *
     * @param messageType 消息类型。
     * @return 会话列表预览文案。
     */
    protected String getMessageTypeLabel(int messageType) {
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
            default:
                // 无效的消息类型,不显示区分
                return "";
        }
    }
    /**
     * 将长整型货币值按两位小数格式化，并移除末尾的 ".00"。
     *
     * @param priceCentValue 分为单位金额。
     * @return 格式化后的字符串例如10.50、10.25、10。
     */
    protected String formatPriceText(long priceCentValue) {
        // Locale.US keeps the "." so the ".00" check matches. 1050 gives "10.50" and 1000 gives
        // "10".
        String priceText = String.format(Locale.US, "%.2f", priceCentValue / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }
    /**
     * 生成展示用手机号。
     *
     * @param realPhoneNumber 原始手机号。
     */
    public static String formatDisplayPhone(String realPhoneNumber) {
        // Seven chars is the minimum that keeps both substrings in range. Shorter input or null
        // comes back unchanged.
        if (realPhoneNumber != null && realPhoneNumber.length() >= 7) {
            return realPhoneNumber.substring(0, 3) + "****" + realPhoneNumber.substring(realPhoneNumber.length() - 4);
        }
        return realPhoneNumber;
    }
    /**
     * resolveMessageDigest
     * 会话列表预览文案
     * @param messageType 消息类型
     * @return 会话列表预览文案
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Unknown types give "", so the preview has no prefix.
            default: return "";
        }
    }
    /**
     * 根据出生时间戳计算当前年龄
     * @param birthTime 出生时间戳
     * @return 年龄，非法时间戳返回 0
     */
    private int calculateAge(long birthTime) {
        // 拦截非法的生日时间戳
        if (birthTime <= 0) {
            return 0;
        }
        // 获取当前日期与生日日期进行计算
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        // Both calendars use the default time zone, so the birth date is read as a local date.
        birth.setTimeInMillis(birthTime);
        // 根据生日和当前时间跨年数计算年龄
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month and day decide whether this year's birthday has passed. Birth on 19 July with today
        // on 30 May gives one year less.
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // 如果当前还未到生日，年龄减 1
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        // 使用Math.max() 确保 ≥ 0，避免极端异常产生负数年龄
        return Math.max(age, 0);
    }
    /**
     * buildShareLink
     * 构建分享链接，后面拼接 inviteCode=邀请码 参数
     *
     * @param sahreBaseUrl 分享 H5 链接。
     * @param inviteCode   邀请码。
     */
    public static String buildShareLink(String sahreBaseUrl, String inviteCode) {
        if (sahreBaseUrl == null || sahreBaseUrl.isEmpty()) {
            return "";
        }
        // 邀请码为空时直接返回原始链接
        if (inviteCode == null || inviteCode.isEmpty()) {
            return sahreBaseUrl;
        }
        // "&" is used when a query already exists. The code is appended as given.
        String separator = sahreBaseUrl.contains("?") ? "&" : "?";
        return sahreBaseUrl + separator + "inviteCode=" + inviteCode;
    }
    /**
     * formatVisitorCount
     * 格式化浏览量文本
     * 小于 1000 原值展示，超过后切换为 k/w 简写。
     * @param visitorCount 访客量
     * @return String
     */
    private String formatVisitorCount(int visitorCount) {
        // This returns "0" for zero or negative, unlike formatCommentCount, which returns "".
        if (visitorCount <= 0) {
            // 无访客
            return "0";
        }
        if (visitorCount < 1000) {
            // 小于1k,返回访客量原值
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            // 超过1k且小于1w,返回访客量xk, 展示一位小数
            return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        }
        // 超过1w, 返回访客量xw, 展示一位小数
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }
    /**
     * formatCommentCount
     * 社区评论数格式化。
     *
     * @param commentCount 评论总数
     * @return 展示文本，例如 12、1.2k、3.5w，数量不大于 0 时返回空字符串
     */
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            // 小于1k,返回评论量原值
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            // 超过1k且小于1w,返回评论量xk, 展示一位小数
            return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        }
        // 超过1w, 返回评论量xw, 展示一位小数
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }
    /**
     * parseSafeInt
     * 安全解析整数
     * 兼容空值和异常输入，解析失败返回 0。
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Input is trimmed before parsing, so " 42 " gives 42. Values outside int range fail
            // to parse and give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * buildNotificationContent
     * 格式化系统通知摘要内容。
     * @param rawContent 原始通知正文内容
     * @return 处理后的展示文案，已移除换行符并统一截断超长文本
     */
    private String buildNotificationContent(String rawContent) {
        // 判空保护，防止 NullPointerException
        if (rawContent == null) {
            return "";
        }
        // 第一步：替换换行符为空格，防止多行内容污染列表摘要显示
        String processedContent = rawContent.replace("\n", " ").trim();
        // 第二步：统一截断逻辑（限制长度为 25，超出部分使用省略号代替）
        if (processedContent.length() > 25) {
            // Text over 25 chars becomes its first 25 plus "...", 28 in total.
            return processedContent.substring(0, 25) + "...";
        }
        return processedContent;
    }
    /**
     * 点赞数格式化。
     *
     * @param likeCount 点赞数。
     * @return 点赞数展示文本，最多保留 1 位小数，数量不大于 0 时返回空字符串
     */
    public static String formatLikeCount(int likeCount) {
        // This returns "" for zero or negative, unlike getPraiseText, which returns "0".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }
    /**
     * Conversation list time conversion
     * @param timestamp Conversation sorting timestamp
     * @return String
     */
    private static String formatConversationTime(long timestamp) {
        // A timestamp ahead of the clock gives a negative distance and shows "just now".
        long distance = System.currentTimeMillis() - timestamp;
        if (distance < 60 * 1000) {
            return "just now";
        }
        if (distance < 60 * 60 * 1000) {
            return distance / (60 * 1000) + " min ago";
        }
        if (distance < 60 * 60 * 24 * 1000) {
            return distance / (60 * 60 * 1000) + " h ago";
        }
        // SimpleDateFormat is not thread-safe, so one is built per call.
        SimpleDateFormat time = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return time.format(new Date(timestamp));
    }
    /**
     * getLevelProgress
     * 计算等级进度百分比（0~100）
     */
    private int getLevelProgress(long echo, long minEcho, long maxEcho) {
        // This avoids dividing by zero; an empty or inverted range counts as complete.
        if (maxEcho <= minEcho) {
            return 100;
        }
        // Integer division rounds down. Echo 150 in a range of 100 to 300 gives 25. Values outside
        // the range clamp to 0 or 100.
        long progress = (echo - minEcho) * 100 / (maxEcho - minEcho);
        return (int) Math.max(0, Math.min(100, progress));
    }
    /**
     * calculateGridColumns
     * 计算网格布局占位数
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 and 4 images use 2 columns, so 4 images fill a 2x2 grid. 3 and 5 or more use 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
    /**
     * isBalanceEnough
     * 余额校验
     * 总价 = 金币数 * 数量
     * 总价 ≤ 余额则可以发送
     */
    protected boolean isBalanceEnough(long balance, int goldAmount, int number) {
        // Casting to long avoids int overflow. A balance equal to the total is enough.
        long totalPrice = (long) goldAmount * number;
        return balance >= totalPrice;
    }
}
