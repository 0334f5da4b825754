package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 校验器
 * 提供动态发布相关的合法性校验及展示文案格式化
 */
public class DiaryValidator {

    /**
     * 二者必填其一：校验动态内容是否符合规则
     * 允许纯文本、纯图片或图文混合，文字不超过 500 字
     *
     * @param contentText 动态文字内容
     * @param imageCount  图片数量
     * @return 是否符合发布条件
     */
    private static boolean isMomentContentValid(String contentText, int imageCount) {
        // Whitespace-only text counts as no text, so at least one image is then required. Once
        // text exists, imageCount is not checked. Length is in UTF-16 units.
        String trimmedText = contentText == null ? "" : contentText.trim();
        if (trimmedText.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedText.length() <= 500;
    }

    /**
     * 拼接身体数据展示文本
     * 只输出大于 0 的身高和体重，用 " | " 分隔
     *
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 格式化后的身体数据字符串
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive. If both are missing the result is "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
            // 只输出已填写字段，避免出现“0cm”或“0kg”这种无效明细
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 格式化点赞数
     * 小于 1000 显示原数，小于 10000 显示 X.Xk，否则显示 X.Xw
     *
     * @param count 点赞数
     * @return 点赞数文案，count <= 0 时返回空字符串
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Values are rounded to one decimal: 1500 gives "1.5k", 9999 gives "10.0k", 10000
            // gives "1.0w".
            return String.format(Locale.US, "%.1fk", (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) count / 10000);
        }
    }

    /**
     * 判断是否为系统官方账号
     * 系统账号以 "sys_" 开头或为 "10000"
     *
     * @param accountId 账号 ID
     * @return 是否为系统官方账号
     */
    public boolean isOfficialAccount(String accountId) {
        // 兼容前缀和固定 ID 两种写法
        return accountId != null && !accountId.isEmpty()
                && (accountId.startsWith("sys_") || "10000".equals(accountId));
    }

    /**
     * 根据原价和折扣百分比计算折后价
     * 与 DiaryPresenter 中的逻辑一致
     *
     * @param origPrice       原价（分）
     * @param discountPercent 折扣百分比，0~100
     * @return 折后价（分）
     */
    public int getVipPackagePrice(int origPrice, int discountPercent) {
        // Percent is clamped to 0..100. Integer division truncates, e.g. 999 at 85% gives 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return origPrice * percent / 100;
    }

    /**
     * 构建聊天通知内容预览
     * 去除换行符，截取前 12 个字符，超出部分加省略号
     *
     * @param content 消息内容原文
     * @return 聊天通知预览文本
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space. Output is at most 15 chars: 12 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    /**
     * 构建消息未读数角标文字
     * 未读数超过 99 显示 "99+"，为 0 时不显示
     *
     * @param unreadCount 未读数量
     * @return 角标显示文字
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 限制昵称长度，超出部分用省略号替代
     *
     * @param nickname  原始昵称
     * @param maxLength 最大允许长度
     * @return 截断后的昵称
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation and returns the input unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 格式化会话行时间
     * 根据时间差返回"just now"、"X min ago"、"X h ago"或精确到日的日期
     *
     * @param targetTime 目标时间戳
     * @return 格式化后的时间文本
     */
    public static String formatConversationTime(long targetTime) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - targetTime;

        // A future time gives a negative diff and so "just now". Beyond 24 h only the date is
        // shown, in the default locale and time zone.
        if (timeDiff < 60 * 1000) {
            return "just now";
        } else if (timeDiff < 60 * 60 * 1000) {
            return (timeDiff / (60 * 1000)) + " min ago";
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            return (timeDiff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(targetTime));
        }
    }

    /**
     * 根据数值大小格式化财富值显示
     * 达到 1,000,000 显示 X.Xm，达到 1,000 显示 X.Xk
     *
     * @param value 原始数值
     * @return 格式化后的财富值字符串
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0". E.g. 1500 gives "1.5k", 2,345,678 gives "2.3m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * 生成聊天会话 ID，按字典序拼接用户 ID
     * 保证双方计算出的 ID 一致：较小的 ID 在前，较大的 ID 在后
     *
     * @param userA 用户 A 的 ID
     * @param userB 用户 B 的 ID
     * @return 会话 ID
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        } else {
            return userB + "_" + userA;
        }
    }

    /**
     * 计算经验百分比进度条进度
     * 当前经验在区间中的百分比，限制在 0~100 之间
     *
     * @param currentExp 当前经验值
     * @param levelMinExp 当前等级最小经验
     * @param nextLevelExp 下一等级所需经验
     * @return 经验条进度百分比（0~100）
     */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        // An empty or inverted range counts as full, which also avoids division by zero.
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        // E.g. exp 150 in 100..300 gives 50 * 100 / 200 = 25. Values below the range clamp to 0,
        // above it to 100.
        long percent = (currentExp - levelMinExp) * 100 / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据原价和折扣百分比计算折后价
     * 与 DiaryPresenter 中的逻辑保持一致
     *
     * @param price           原价（分）
     * @param discountPercent 折扣百分比，0~100
     * @return 折后价（分）
     */
    private int calculateDiscountPrice(int price, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return price * percent / 100;
    }

    /**
     * 根据性别值获取显示文本
     * M/m 返回"Male"，F/f 返回"Female"，其他返回"Unknown"
     *
     * @param gender 数据库存储的性别字符
     * @return 翻译后的性别文本
     */
    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal handles null, which gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 根据月份和日期计算星座
     * 使用 12 个星座的默认分界日进行比对
     *
     * @param month 月份（1~12）
     * @param day   日期（1~28/29/30/31）
     * @return 星座名称
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // days[i] is the first day in month i+1 that belongs to names[i+1]; earlier days belong to
        // names[i]. E.g. January 20 gives Aquarius, January 19 gives Capricorn.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达当月分界日后进入下一个星座
        if (day >= days[index]) {
            // From December 22 the index becomes 12, which % 12 wraps to Capricorn. Day values are
            // not range-checked.
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 校验昵称合法性
     * 昵称需 2~16 字，仅支持字母、数字和下划线
     *
     * @param nickname 待校验的昵称
     * @return true 表示昵称合法
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据页面大小计算加载下一页的偏移量
     * 当前偏移量累加页面大小，用于分页加载
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      页面大小
     * @return 下一页的偏移量
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 检查发帖内容和图片数量的合法性
     * 文字和图片至少填其一，文字不超过 140 字
     *
     * @param contentText 帖子文字内容
     * @param imageCount  图片数量
     * @return 是否符合发帖条件
     */
    protected boolean checkPostContent(String contentText, int imageCount) {
        // This is the same rule as isMomentContentValid, but capped at 140 instead of 500.
        String trimmed = contentText == null ? "" : contentText.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * 根据性别代码获取显示文本
     * M/m 返回"Male"，F/f 返回"Female"，其他返回"Unknown"
     *
     * @param gender 数据库存储的性别字符
     * @return 性别文案
     */
    protected String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化消息预览文案
     * 去除换行并裁剪到 18 个字符，超过部分加省略号
     *
     * @param content 消息内容
     * @return 消息预览文本
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Text is cut to 18 chars plus "...", so at most 21.
        String value = content.replace("\n", " ").trim();
        if (value.length() > 18) {
            return value.substring(0, 18) + "...";
        }
        return value;
    }
}
