/*
 * Display and rule helpers for member expiry, invite links, zodiac, age, level progress, message
 * labels, masked phone numbers, online status, profile completeness and body stats. The class
 * keeps no state. Time checks compare against System.currentTimeMillis at call time, and dates use
 * the default locale and time zone. The limits here (six-digit codes, 2..15 s voice, a two-minute
 * recall window) differ from similar helpers elsewhere.
 */
package com.abc.hnhaiba.jiai.memory.api;

public class DiaryReporter {

    // EN(chat): 会员到期提醒条件
    protected boolean shouldShowRenewTip(long memberEndTime) {
        long remain = memberEndTime - System.currentTimeMillis();
        // True only inside the last seven days: remain must be positive and at most 604 800 000
        // ms. The L suffix keeps that product in long.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    // EN(chat): 推广邀请拼接
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        // The invite goes in a "code" parameter, after "&" or "?" depending on whether a query is
        // present.
        return shareUrl + separator + "code=" + inviteCode;
    }

    // EN(chat): 星座计算
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's cutoff selects the next sign, and December's overflow
        // wraps to Capricorn through % 12.
        if (day >= dayLimit[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    // EN(chat): 年龄计算
    public static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int nowMonth = now.get(java.util.Calendar.MONTH);
        int birthMonth = birth.get(java.util.Calendar.MONTH);
        int nowDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_MONTH);
        // Subtracts one year while this year's birthday is still ahead. Results below zero become
        // 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    // EN(chat): 等级进度（0~100）
    public int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // For example, exp 150 in 100..300 gives 25. Outside the range the result clamps to 0 or
        // 100.
        long percent = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // EN(chat): 判断消息是否可撤回（发送后2分钟内允许撤回）
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    // EN(chat): 消息预览类型标签
    private String getMessageTypeLabel(int type) {
        // Codes 1..5 map to bracketed labels; any other code gives "", so plain text gets no
        // prefix.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // EN(chat): 隐私号展示（中间4位隐藏）
    protected String formatDisplayPhone(String phone) {
        // Keeps the first three and last four chars around "****", so "12345678901" becomes
        // "123****8901". At exactly 7 chars nothing is hidden. Shorter input, or null, is returned
        // as given.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // EN(chat): 在线状态文案
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Floor minutes: under 3 is online, then minutes, then whole hours under a day. A future
        // lastActiveTime gives negative minutes and reads "Online".
        long minutes = diff / 60_000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // EN(chat): 资料完整度（0~100）
    public int getInfoCompleteness(String nickname, String headImg, String intro, int photoCount) {
        int score = 0;
        // Weights are 30, 20 and 20, plus 5 per photo up to six, so the full score is exactly 100.
        // Only the nickname is not trimmed. A negative photoCount lowers the total.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // EN(chat): 短信验证码合法性
    public static boolean isValidVerifyCode(String code) {
        // Six chars here, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // EN(chat): 距离格式化
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    // EN(chat): 判断会员是否过期
    protected boolean isMemberExpired(long endTime) {
        if (endTime <= 0) return true;
        return endTime < System.currentTimeMillis();
    }

    // EN(chat): 昵称省略展示
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    // EN(chat): 判断VIP是否过期
    public boolean isVipExpired(long endTime) {
        if (endTime <= 0) return true;
        return endTime < System.currentTimeMillis();
    }

    // EN(chat): 图片缩略图
    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Adds an imageView2 width segment using "?" or "&". Null, empty or non-positive width
        // returns the input unchanged.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    // EN(chat): 星座计算
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayLimit[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    // EN(chat): 身高体重展示
    public static String formatHeightWeight(int height, int weight) {
        // Joins the parts with " | " and leaves out non-positive values: (170, 0) gives "170cm",
        // and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // EN(chat): 会员到期提示文案
    protected String getMemberExpireText(long endTime) {
        if (endTime <= 0) return "";
        // Formats the date in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(endTime));
    }

    // EN(chat): 语音时长校验（2-15秒）
    private static boolean isVoiceDurationValid(long durationMillis) {
        // Inclusive 2 000 to 15 000 ms.
        return durationMillis >= 2_000 && durationMillis <= 15_000;
    }

}
