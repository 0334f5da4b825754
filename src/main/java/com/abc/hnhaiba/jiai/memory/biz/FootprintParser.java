/*
 * Stateless helpers for a feed and chat screen: level progress, code and account checks,
 * online-status and chat-time labels, count and VIP text, and membership expiry. It also handles
 * remaining days, age and zodiac from a birthday, nickname shortening, tag extraction and joining,
 * publish-time text, and paging and recording checks. No method keeps state or calls another.
 * Time-based methods read the current clock, and the date formatters use the default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.memory.biz;

public class FootprintParser {

    /**
     * 等级进度百分比计算
     */
    private int getLevelProgress(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Progress truncates to a whole percent within the level and is clamped: 150 in 100..300
        // gives 25, and below the start gives 0. A zero-width or inverted level reports 100.
        long pct = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, pct));
    }

    /**
     * 校验短信验证码为4位数字
     */
    private static boolean checkSmsCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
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

    /**
     * 多分支条件（根据距上次活跃时间判定在线状态）
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long nowTime = System.currentTimeMillis();
        // Minutes are whole and truncated. Under 5 is Online, under 60 shows minutes, and under
        // 1440 shows whole hours (150 gives "Active 2 h ago"). A day or more is Offline. A
        // lastActiveTime ahead of now gives a negative value and reads as Online.
        long diffMinutes = (nowTime - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 多分支条件（判断是否官方账号）
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Case-sensitive: only the prefix "system_" or the exact id "10001" count.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 验证辅助（判断是否系统消息会话）
     */
    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // Uses "sys_" and "10000", a different rule from FootprintManager.isSystemConversation,
        // which uses "official_" and "8888".
        return targetId.startsWith("sys_") || "10000".equals(targetId);
    }

    /**
     * 多分支条件（粉丝数格式化显示）
     */
    protected String formatFansCount(int count) {
        // Zero and below show nothing. From 10000 on, the unit is w with divisor 10000: 1500 gives
        // "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 格式化会员到期文本
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formats the instant in the default time zone as year/month/day after the "Expire: "
        // prefix. Zero or below gives an empty string.
        return "Expire: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 时间处理（判断会员是否已过期）
     */
    private static boolean isMemberExpired(long expireTimestamp) {
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 多分支条件（根据消息类型返回文本化标签）
     */
    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 时间处理（格式化聊天时间显示文本）
     */
    private static String getChatTimeLabel(long messageTime) {
        long nowTime = System.currentTimeMillis();
        // Elapsed milliseconds pick the unit, each truncated: 90000 gives "1 min ago" and 7200000
        // gives "2 h ago". A day or more shows month/day and time in the default zone. Products
        // such as 24 * 3600 * 1000 still fit in int.
        long diff = nowTime - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 3600 * 1000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(messageTime));
        }
    }

    /**
     * 多分支条件（生日转星座的数据转换）
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        int[] cutDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // Before a month's cutoff day the sign is signs[month - 1], and from it on the next entry,
        // with 12 wrapping to 0. January 25 gives Aquarius, and December 25 wraps to Capricorn.
        int idx = month - 1;
        if (day >= cutDays[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    /**
     * 多分支条件（解析VIP会员标识文本）
     */
    public String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 根据生日计算年龄
     */
    public int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);
        // Counts calendar years in the default time zone, less one while this year's month and day
        // are still ahead. A future birthday is raised to 0.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (nowCal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && nowCal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算会员剩余天数
     */
    private int getVipRemainDays(long vipExpireTime){
        long nowTime = System.currentTimeMillis();
        long diff = vipExpireTime - nowTime;
        // Worked rounding: 1 ms left gives 1 day, exactly 86400000 gives 1, and one more
        // millisecond gives 2.
        if(diff <= 0){
            return 0;
        }
        // 规则：不足一天按一天计算（向上取整）
        return (int) ((diff + 86400000 - 1) / 86400000);
    }


    /**
     *多分支条件（昵称省略显示处理(超过最大长度则截断并加省略号)）
     */

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or below turns truncation off. Otherwise "abcdef" with 4 gives
        // "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 提取话题标签#tag
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     *循环遍历（用标签数组构建用户标签文本，最多4个）
     */
    private String buildUserTagText(String[] tags){
        // Null, empty and blank entries are skipped and do not count toward the limit of four.
        // Kept tags are trimmed and joined by " / ": {" a", "", "b", "c", "d", "e"} gives "a / b /
        // c / d".
        if(tags == null || tags.length == 0){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for(String tag : tags){
            if(tag == null || tag.trim().isEmpty()){
                continue;
            }
            if(count > 0){
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if(count >= 4){
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化显示（格式化朋友圈动态发布时间）
     */
     protected String formatMomentPublishTime(long publishTime) {
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar moment = java.util.Calendar.getInstance();
        moment.setTimeInMillis(publishTime);

        if (nowCal.get(java.util.Calendar.YEAR) != moment.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(
                    moment.getTime());
        }
        // Day-of-year is compared only after the year matches. A difference of 0 means today
        // (clock time), 1 means yesterday, and other gaps give month-day.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - moment.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moment.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        }
     }

    /**
     *判断是否还能加载更多动态
     */
    private boolean canLoadMore(int currentCount,int totalCount){
        // A total of zero or below means nothing more to load, whatever currentCount is.
        if(totalCount <= 0){
            return false;
        }
        return currentCount < totalCount;
    }
    
    /**
     *多分支条件（录音时长校验（2秒~15秒））
     */
    private boolean checkRecordDuration(long durationMs){
        // Both bounds are inclusive: 2000 and 15000 pass and 1999 fails. This floor is higher than
        // FootprintController.checkRecordDuration.
        return durationMs >= 2000 && durationMs <= 15000;
    }

}
