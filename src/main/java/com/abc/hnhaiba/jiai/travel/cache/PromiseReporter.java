/*
 * Stateless helpers for validating user input (phone numbers, codes, nicknames, post text) and for
 * building display text such as message labels, ages, tags and VIP dates. The class has no fields,
 * so there is no shared state and no call order. Level, charge and completeness methods follow
 * fixed tables or formulas on their arguments. Time-based methods read the current clock on each
 * call.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {
    public static String appendInviteCode(String url, String inviteCode) { // 在链接后追加邀请来源参数
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator follows whether the URL already has a query: "a.com/p?x=1" with "ab" gives
        // "a.com/p?x=1&from=ab". A null or empty URL gives "", not the input.
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }
    protected boolean isValidPhone(String phone) { // 手机号码验证正则表达式：以1开头，第二位为3-9之间，总共11位
        // String.matches must cover the whole string, so extra characters before or after the 11
        // digits fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private String getMessageTypeLabel(int lastMessageType) {
        switch (lastMessageType) { // 聊天消息预览，根据不同类型返回不同标签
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
            // Any other type code, negative ones included, gives no label.
            default:
                return "";
        }
    }
    public String buildBodyInfo(int height, int weight) { // 显示身高体重信息
        StringBuilder bodyInfo = new StringBuilder(); // 先看是否存在身高，有则将"cm"追加到bodyInfo末尾
        if (height > 0) { bodyInfo.append(height).append("cm"); } // 如果之前bodyInfo中已经添加了身高信息，且体重不为0，则添加一个逗号和空格分隔
        if (weight > 0) { if (bodyInfo.length() > 0) bodyInfo.append(", "); // 将体重信息追加到bodyInfo末尾
            // With only a weight, no separator is written: (0, 60) gives "60kg".
            bodyInfo.append(weight).append("kg"); } return bodyInfo.toString();
    }
    protected boolean checkSmsCode(String code) { // 验证码校验：六位数字
        if (code == null || code.length() != 6) { return false; } for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) { return false; } } return true;
    }
    protected boolean isValidVerifyCode(String code) { // 验证码校验：六位数字
        if (code == null || code.length() != 6) { return false; } for (int i = 0; i < code.length(); i++) {
            // Applies the same six-digit rule as checkSmsCode.
            if (!Character.isDigit(code.charAt(i))) { return false; } } return true;
    }
    private static String getOnlineStatusText(long lastActiveTime) {
        // 在线状态文本：按分钟、小时显示对方最后在线的状态，超过一天显示离线
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The online window here is 5 minutes. A future lastActiveTime gives a negative difference
        // and shows "Online".
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }
    public boolean checkNicknameLegal(String nickname) { // 验证昵称是否合法：1-12位字母、数字或下划线
        if (nickname == null) return false; String trimmedNickname = nickname.trim();
        // Only the trimmed copy is checked, so " abc " passes, but the caller still holds the
        // untrimmed value.
        return trimmedNickname.length() >= 1 && trimmedNickname.length() <= 12 && trimmedNickname.matches("[A-Za-z0-9_]+");
    }
    public String limitNicknameLength(String nickname, int maxLength) { // 截取昵称指定字符并添加后缀
        // A truncated result is maxLength + 3 chars long. A maxLength of 0 or less leaves the name
        // whole.
        if (nickname == null) return ""; return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }
    private static int getAgeFromBirthday(long birthdayTime) {
        // 计算当前年龄，birthdayTime小于等于0返回0，今年生日未到则年龄减1
        if (birthdayTime <= 0) return 0; Calendar today = Calendar.getInstance(); Calendar birthday = Calendar.getInstance();
        // Example: a birthday in August and today in March give a year difference of 24, which
        // becomes 23.
        birthday.setTimeInMillis(birthdayTime); int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Compares month and day, so a birthday later in the year than today lowers the age by one.
        // A birthday in the future clamps to 0.
        return Math.max(today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) ? age - 1 : age, 0);
    }
    private String formatVipExpireDate(long vipExpireTime) { // 格式化年月日显示
        // Uses dashes and "Expires on", and formats in the default time zone.
        if (vipExpireTime <= 0) return ""; return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }
    private static boolean isValidNickname(String nickname) { // 验证昵称是否合法：2-12位字母、数字或下划线
        if (nickname == null) return false; String trimmedNickname = nickname.trim();
        // Takes the same character rule as checkNicknameLegal, but needs at least 2 trimmed chars.
        return trimmedNickname.length() >= 2 && trimmedNickname.length() <= 12 && trimmedNickname.matches("[A-Za-z0-9_]+");
    }
    private long calculateGiftTotal(int price, int count) { // 需要支付的金额
        // The long cast comes before the multiply. Price is floored at 0 and count at 1.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }
    private int getIntimacyLevel(int intimacyPoint) { // 亲密度等级升级积分
        int[] threshold = {10, 67, 259, 520, 1314}; int level = 0; // 最高5级
        // Thresholds count in order until the first miss: 100 points meets 10 and 67 but not 259,
        // so it is level 2.
        for (int i = 0; i < threshold.length; i++) { if (intimacyPoint >= threshold[i]) level++; else break; } return level;
    }
    public static boolean isMomentContentValid(String content, int imageCount) {
        // 验证发布动态文字信息是否合法
        String textContent = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image. Otherwise the trimmed length must
        // be at most 140.
        return textContent.isEmpty() ? imageCount > 0 : textContent.length() <= 140;
    }
    public int getInfoCompleteness(String nickname, String avatarUrl, String signature, int photoCount) {
        // 资料完整度
        int completeness = 0;
        // The nickname is not trimmed, so blank-only text still scores.
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completeness += 20;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        // The nickname adds 30, each other filled field 20 and up to 6 photos 5 each, so all
        // fields with 3 photos → 85.
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }
    protected int resolveClosenessLevel(int closenessPoint) {
        // 返回亲密度等级
        int[] thresholds = {10, 86, 296, 520, 1314}; int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Stops at the first threshold not reached: 86 gives 2 and 295 gives 2.
            if (closenessPoint >= thresholds[i]) level++; else break;
        }
        return level;
    }
    protected long getMinuteCharge(int totalSeconds, int unitPrice) {
        // 计算每分钟收取的费用，不足1分钟的按照1分钟收取，如果总秒数或单价为0，则不收取费用
        if (totalSeconds <= 0 || unitPrice <= 0) return 0;
        // Rounds partial minutes up: 125 s bills 3 minutes.
        return (long) ((totalSeconds + 59) / 60) * unitPrice;
    }
    public String joinProfileTags(String[] tags) { // 只显示前三个标签，不足的显示全部标签
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder(); int count = 0;
        // Null and blank tags are skipped and not counted, so {"a", " ", "b", "c", "d"} gives "a /
        // b / c".
        for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) builder.append(" / "); builder.append(tag.trim()); if (++count >= 3) break; }
        return builder.toString();
    }
    private static boolean isBalanceEnough(long balance, int price, int count) { // 余额是否够送礼
        // The cast widens before multiplying: balance 100, price 30 and count 3 need 90, so the
        // result is true.
        return balance >= (long) price * count;
    }
}
