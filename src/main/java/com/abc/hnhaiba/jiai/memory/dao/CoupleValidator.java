package com.abc.hnhaiba.jiai.memory.dao;

import java.util.Locale;

/**
 * CoupleValidator类
 * 
 * 负责计时计费、星座计算、链接拼接与内容校验相关逻辑
 * 
 */
public class CoupleValidator {
    /**
     * 获取星座
     * 
     * @param month 月份（1-12）
     * @param day 日期（1-31）
     * @return 星座名称
     */
    private static String resolveZodiacSign(int month, int day) {
        // day is not range-checked. Any day at or past the cut-off counts as the later sign.
        if (month < 1 || month > 12) {
            return "";
        }

        // 星座名称
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius"};

        // 分割日
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 摩羯座 <20/1

        int adjustedMonth = day < cutOffDays[month - 1] ? month - 1 : month;
        // Each cut-off is the first day of the sign that begins in that month; earlier days belong
        // to the previous month's sign. The modulo wraps December back to Capricorn. Examples: Jan
        // 10 gives index 0 (Capricorn), Jan 25 gives 1 (Aquarius), and Dec 25 gives 12 % 12 = 0
        // (Capricorn).
        int index = adjustedMonth % 12;

        return zodiacSigns[index];
    }

    /**
     * 计算通话费用
     * 
     * @param durationSeconds 通话时长（秒）
     * @param priceTierSize 每分钟价格
     * @return 费用
     */
    private long calculateCallCost(int durationSeconds, int priceTierSize) {
        if (durationSeconds <= 0 || priceTierSize <= 0) {
            return 0;
        }

        // 确保即使只通话1秒也算1分钟
        int minutes = (durationSeconds + 60 - 1) / 60;
        // Rounds up to whole minutes, so 61 seconds is billed as 2 minutes and 60 as 1. The long
        // cast keeps the product from wrapping the int range.
        return (long) minutes * priceTierSize;
    }

    /**
     * 构建分享链接
     * 
     * @param baseShareUrl 分享链接
     * @param coupleId 邀请码
     * @return 分享链接
     */
    public String buildShareLink(String baseShareUrl, String coupleId) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "";
        }

        if (coupleId == null || coupleId.isEmpty()) {
            return baseShareUrl;
        }

        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "code=" + coupleId;
    }

    /**
     * 计算年龄
     * 
     * @param birthDate 出生日期（时间戳，毫秒）
     * @return 计算结果
     */
    protected int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);

        int currentYear = today.get(java.util.Calendar.YEAR);
        int birthYear = birthCal.get(java.util.Calendar.YEAR);
        int age = currentYear - birthYear;

        // 根据月日调整年龄
        int currentMonth = today.get(java.util.Calendar.MONTH);
        int birthMonth = birthCal.get(java.util.Calendar.MONTH);
        int currentDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        int birthDay = birthCal.get(java.util.Calendar.DAY_OF_MONTH);

        // Month and day are taken in the device's default time zone. If this year's birthday has not
        // come yet, one year is taken off.
        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            // 今年生日未到
            age--;
        }

        // A birth date in the future gives a negative age, which is returned as 0.
        return age > 0 ? age : 0;
    }

    /**
     * 限制昵称长度
     * 
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 限制后的昵称文本
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A maxLength of 0 or less disables truncation. With the ellipsis, the result can be
        // maxLength + 3 long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 格式化点赞数显示
     * 
     * @param count 点赞数
     * @return 格式化后的文本
     */
    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            // Same thresholds as in CouplePresenter.getPraiseText. Examples: 1500 gives "1.5k",
            // and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断是否为系统会话
     * 
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Matches either the "system_" prefix or exactly "10000".
        return conversationId.startsWith("system_")
                || "10000".equals(conversationId);
    }

    /**
     * 获取下一页偏移量
     * 
     * @param currentOffset 当前偏移量
     * @param loadedCount 已加载数量
     * @return 下一页偏移量
     */
    private int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as 0.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 检查发布内容
     * 
     * @param content 发布内容
     * @param imageCount 图片数量
     * @return 发布内容是否合法
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty and then needs at least one image. When text is
        // present, only its trimmed length is checked and imageCount is ignored.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // 如果内容为空，则必须有图片
            return imageCount > 0;
        }
        // 限制内容长度200字符
        return safeContent.length() <= 200;
    }

    /**
     * 格式化VIP过期日期
     * 
     * @param vipExpireTime VIP过期时间戳
     * @return 格式化后的文本
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Output
        // follows the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault());
        java.util.Date date = new java.util.Date(vipExpireTime);
        return "Expires on " + sdf.format(date);
    }

    /**
     * 获取消息类型说明
     * 
     * @param messageType 消息类型
     * @return 类型说明文本
     */
    public static String getMessageTypeLabel(int messageType) {
        if (messageType == 0) {
            return "";
        } else if (messageType == 1) {
            return "[Image]";
        } else if (messageType == 2) {
            return "[Voice]";
        } else if (messageType == 3) {
            return "[Video]";
        } else if (messageType == 4) {
            return "[Gift]";
        } else if (messageType == 5) {
            return "[Call]";
        } else {
            return "";
        }
    }

    /**
     * 构建缩略图URL
     * 
     * @param imageUrl 图片URL
     * @param size 缩略图尺寸
     * @return 拼接后的缩略图URL
     */
    public static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            // null, an empty URL or a non-positive size returns the input unchanged. Otherwise "&"
            // is used when a query string already exists.
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 格式化魅力值显示
     * 
     * @param charmValue 魅力值
     * @return 格式化后的文本
     */
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // Examples: 1500 gives "1.5k", and 2,500,000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * 拼接邀请码
     * 
     * @param baseUrl 基础URL
     * @param inviteCode 邀请码
     * @return 拼接后的邀请链接
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // 根据链接是否包含？判断是否需要&
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 根据亲密度计算亲密度等级
     * 
     * @param intimacy 亲密度
     * @return 亲密度等级（0-5级）
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 97, 205, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Thresholds must stay ascending, since the loop stops at the first miss. They differ
            // from those in CouplePresenter.resolveClosenessLevel; here 200 points gives level 2.
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据生日计算年龄
     * 
     * @param birthdayMs 生日（毫秒）
     * @return 年龄（不小于0）
     */
    private static int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) {
            return 0;
        }

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int currentYear = today.get(java.util.Calendar.YEAR);
        int birthdayYear = birthday.get(java.util.Calendar.YEAR);
        int age = currentYear - birthdayYear;

        // 现在日期
        int todayMonth = today.get(java.util.Calendar.MONTH);
        int todayDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        // 生日
        int birthdayMonth = birthday.get(java.util.Calendar.MONTH);
        int birthdayDay = birthday.get(java.util.Calendar.DAY_OF_MONTH);

        // Month and day use the default time zone. A future birthday yields a negative age, which
        // is returned as 0.
        if (todayMonth < birthdayMonth || (todayMonth == birthdayMonth && todayDay < birthdayDay)) {
            // 今天在生日之前
            age--;
        }

        return age > 0 ? age : 0;
    }

    /**
     * 计算月均票数
     * 
     * @param totalVotes 总票数
     * @param months 月份
     * @return 月均票数
     */
    protected String calculateMonthlyAverage(int totalVotes, int months) {
        if (months <= 0) {
            return "0";
        }

        float average = (float) totalVotes / months;
        // Example: 10 votes over 3 months gives "3.3". A months value of zero or less returns "0",
        // not "0.0".
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 格式化价格显示
     * 
     * @param fen 价格（分）
     * @return 格式化后的文本
     */
    protected String formatPriceText(long fen) {
        String formatted = String.format(Locale.US, "%.2f", fen / 100.0);
        // Locale.US keeps the dot, so this suffix test holds. Example: 1200 gives "12", and 1250
        // gives "12.50".
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 根据图片数量获取网格列数
     * 
     * @param imageCount 图片数量
     * @return 网格列数
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1; // 单张/无图：单列
        } else if (imageCount == 2 || imageCount == 4) {
            // Four images use two columns to form a 2x2 grid. Three images, or five and more, use
            // three columns.
            return 2; // 2图/4图：双列（偶数整齐）
        } else {
            return 3; // 其他：三列布局
        }
    }

    /**
     * 录音时长是否合法（2-15 秒）
     * 
     * @param durationMs 录音时长
     * @return 录音时长是否合法
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Bounds are inclusive and in milliseconds. The upper limit here is 15 s, not the 30 s
        // used by checkRecordDuration.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
