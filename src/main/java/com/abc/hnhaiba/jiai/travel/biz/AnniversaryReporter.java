/*
 * Stateless helpers that turn counts, strings and timestamps into display text or yes/no checks:
 * compact counts, badge labels, distances, message-type tags, tag lists and grid column counts,
 * plus checks on phone numbers, nicknames and recording lengths. No method keeps state or calls
 * another, so they can be called in any order. Count formatting passes Locale.US so the decimal
 * separator stays a dot whatever the device locale.
 */
package com.abc.hnhaiba.jiai.travel.biz;

/**
 * 纪念日报告器，只包含工具方法
 */
public class AnniversaryReporter {
    // 格式化粉丝数量
    public String formatFansCount(int count) {
        // Zero and negative counts give an empty string here, while formatVisitorCount below
        // returns "0" for the same input.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Float division keeps one decimal: 1234 becomes "1.2k", and 9999 rounds up to "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // From 10000 up the count is divided by ten thousand and suffixed with w: 25000 gives
        // "2.5w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    // 获取未读徽章文本
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Anything above 99 is capped at "99+", so the badge text is at most three characters.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 附加图片裁剪参数
    private static String appendImageResizeParam(String url, int width) {
        // Null or empty URLs and non-positive widths come back unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Joins with & when the URL already has a query string, otherwise with ?: "a.jpg" with
        // width 300 becomes "a.jpg?x-oss-process=image/resize,w_300".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    // 获取消息类型标签
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
                // Codes outside 1 to 5, including 0, give an empty label.
                return "";
        }
    }

    // 安全格式化距离
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the int cast drops the fraction: 999.9 gives "999m".
        if (meters < 1000) return (int) meters + "m";
        // 1500 meters gives "1.5km".
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 验证手机号
    private static boolean checkMobileNumber(String phone) {
        // matches() needs the whole string to fit: exactly 11 digits, a leading 1, then 3 to 9, so
        // spaces or a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 解析性别标签
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 判断是否展示时间分隔
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time is treated as having no earlier timestamp, so the divider
        // is shown.
        if (previousTime <= 0) return true;
        // The gap is measured in either direction; exactly 600000 ms does not show a divider,
        // 600001 does.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    // 判断是否有效手机号
    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    // 获取 VIP 等级名称
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up append the number: 3 gives "SVIP3".
        return "SVIP" + level;
    }

    // 校验昵称合法性
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so "  ab  " counts as 2 characters.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        // Only ASCII letters, digits and underscore are allowed; inner spaces or any other
        // character fail.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 格式化访客数量
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    // 计算资料完善度
    protected int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 30, unlike avatar
        // and bio.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each tag adds 5 up to 6 tags, so the top is 30+20+20+30 = 100; a negative tagCount
        // subtracts points and can push the score below 0.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 提取话题标签
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The tag body ends at the first character outside letters, digits and underscore:
        // "#beach_day! #sea" yields "beach_day" and "sea", in order and with duplicates kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 省略昵称
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off truncation; otherwise "abcdef" with 4 becomes
        // "abcd...", three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 拼接用户标签文本，最多 5 个
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of 5.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops after the fifth kept tag and ignores the rest of the array.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // 判断是否能购买礼物
    public boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        // Widening unitPrice to long before multiplying keeps totals such as 100000 times 50000
        // from overflowing int.
        return coinBalance >= (long) unitPrice * quantity;
    }

    // 校验录音时长
    protected boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1 to 30 seconds.
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }

    // 获取图片九宫格列数
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, three and five or more use three, and zero, one or
        // negative counts use one.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 校验语音时长
    public boolean isVoiceDurationValid(long durationMillis) {
        // Inclusive 1 to 15 seconds, narrower than the 30-second limit in checkRecordDuration.
        return durationMillis >= 1000 && durationMillis <= 15 * 1000;
    }
}
