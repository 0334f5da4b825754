/*
 * Validates input such as codes, nicknames and post text, and builds derived strings such as chat
 * room IDs, share links, tag lists, prices and labels. There are no fields, so each method depends
 * only on its arguments and needs no particular call order. The recall, age, VIP and cooldown
 * checks also read the system clock and default calendar.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    // 将距离格式化为显示文本
    private String formatDistance(double meters) {
        // Values below 1000 are truncated, so 999.9 gives 999m. Larger values show one decimal in
        // kilometers, with Locale.US keeping a dot, so 1234 gives 1.2km.
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    // 按字典序拼接两个用户 ID 生成确定性私聊房间号
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the pair lexicographically makes the ID independent of argument order: (b, a)
        // and (a, b) both give a:b, and equal IDs give a:a.
        return (userA.compareTo(userB) < 0) ? userA + ":" + userB : userB + ":" + userA;
    }

    // 判断消息是否在可撤回时间窗口内（2 分钟）
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // A message sent exactly 2 minutes ago can still be recalled. A non-positive send time
        // never can.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // Constructs share link with invite code
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing query gets &, otherwise ? starts a new one. A missing invite code returns
        // the base link unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    // 计算用户的年龄
    public static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // With day 21 in month 3, the cutoff 21 is met, so index 3 gives Aries. Day 20 stays on
        // index 2, Pisces.
        int idx = (day < days[month - 1]) ? month - 1 : month;
        return signs[idx % 12];
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 验证昵称格式是否合法（长度和字符集）
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length 2 to 16 is measured after trimming. The matches call requires the whole trimmed
        // string to be ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 从动态文本中提取话题标签列表
    public String[] extractTopicTags(String body) {
        if (body == null || body.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        // Each tag is the run after # up to the first character outside the set, without the #.
        // Tags keep their order and duplicates, so #a #b-c #a gives a, b, a.
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    // Calculates discounted VIP package price
    private static int getVipPackagePrice(int dayPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0..100. Multiplying before dividing keeps
        // precision, and integer division floors, so (999, 85) gives 849.
        return dayPrice * safeDiscount / 100;
    }

    // 截取昵称到最大展示长度，超出部分用省略号代替
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit means no limit. A cut name is maxLength characters plus three dots.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static String buildNotificationContent(String messageContent) {
        if (messageContent == null) return "";
        String flat = messageContent.replace("\n", " ").trim();
        // At most 21 characters survive before the ellipsis, after newlines become spaces.
        return flat.length() > 21 ? flat.substring(0, 21) + "..." : flat;
    }

    /**
     * 隐藏电话中间四位
     */
    public String formatDisplayPhone(String mobile){
        if(mobile==null||mobile.length()<7)return mobile;
        return mobile.substring(0,3)+"****"+mobile.substring(mobile.length()-4);
    }

    // 动态图文内容校验
    private boolean isMomentContentValid(String text, int imageCount) {
        String content = (text == null) ? "" : text.trim();
        // Blank text needs at least one image. Other text passes with up to 500 trimmed
        // characters.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    // 判断 VIP 会员是否在 24 小时内到期
    public boolean needShowVipDialog(long memberExpireTime) {
        // An already expired membership leaves a non-positive remainder and gives false. Exactly
        // 24 hours left still counts.
        long remaining = memberExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000; // 24小时内到期
    }

    // 构建角标文字：超过 99 显示"99+"，否则显示实际数量
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // Checks if greeting cooldown period has elapsed
    private boolean isGreetCooldownFinished(long lastSentTime, int sentCount) {
        long cooldown = 10 * 1000;
        // Five or more sends block regardless of time. Otherwise 10 seconds must have passed.
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastSentTime >= cooldown;
    }

    // 将性别代码映射为显示文本
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    // 根据图片数量决定九宫格布局的列数
    protected int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, and two or four use a 2-column square grid. Every
        // other count uses three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
