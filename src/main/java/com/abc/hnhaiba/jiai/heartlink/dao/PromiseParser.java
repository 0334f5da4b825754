package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Calendar;
import java.util.Locale;

/**
 * PromiseParser: 展示文本格式化与输入校验工具方法。
 */
public class PromiseParser {

    /**
     * 格式化语音或视频时长。
     * 
     * @param seconds 总秒数
     * @return mm:ss 或 h:mm:ss 格式字符串
     */
    public String formatVoiceDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        if (hour > 0) {
            // Hours appear only when nonzero: 3725 gives "1:02:05" and 125 gives "02:05". Negative
            // input counts as 0.
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 获取会员剩余天数。
     * 
     * @param expireStamp 会员到期时间戳
     * @return 剩余天数
     */
    public int getVipRemainDays(long expireStamp) {
        long remain = expireStamp - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        // Rounds up to whole days: 1 ms left counts as 1 day, exactly one day as 1, and one day
        // plus 1 ms as 2.
        return (int) ((remain + day - 1) / day);
    }

    /**
     * 计算礼物总金额。
     * 
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 礼物总金额
     */
    public long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        // A count of zero or less is charged as one gift, and a negative price becomes 0.
        int safeCount = Math.max(count, 1);
        // Both factors are widened before multiplying, so 100000 × 100000 gives 10000000000
        // instead of wrapping in int.
        return (long) safePrice * (long) safeCount;
    }

    /**
     * 格式化点赞文本。
     * 
     * @param likeCount 点赞数量
     * @return 展示文本
     */
    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            float value = likeCount / 1000.0F;
            // Rounds to one decimal: 1520 gives "1.5k", but 9999 gives "10.0k".
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = likeCount / 10000.0F;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * 判断消息是否可撤回。
     * 
     * @param sendTime 发送时间戳
     * @return true 可撤回，false 不可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 300000 ms, five minutes, boundary included. A send time in the future also
        // passes.
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    /**
     * 计算亲密关系等级。
     * 
     * @param intimacyValue 亲密度值
     * @return 等级索引
     */
    private int resolveClosenessLevel(int intimacyValue) {
        int[] levels = new int[]{10, 55, 206, 520, 1314};
        int level = 0;
        // Thresholds must stay ascending because the loop never stops early. The level is how many
        // thresholds are reached, 0 to 5; for example, 206 gives 3.
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 校验昵称是否合法。
     * 
     * @param nickname 原始昵称
     * @return true 合法，false 不合法
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 12) {
            return false;
        }
        // The whole trimmed name must be ASCII letters, digits or underscores, so inner spaces
        // fail.
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 将分转为元文本。
     * 
     * @param cent 分
     * @return 元文本
     */
    private static String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" is stripped: 1500 gives "15", but 1550 keeps "15.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 校验动态内容。
     * 
     * @param content 文本内容
     * @param imageCount 图片数量
     * @return true 合法，false 不合法
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank text passes only with at least one image. The 200 limit counts UTF-16 chars.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 获取会员徽标文本。
     * 
     * @param vipLevel 会员等级
     * @return 徽标文本
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 计算年龄。
     * 
     * @param birthday 出生时间戳
     * @return 年龄
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // If this year's month and day are before the birth month and day, the age drops by one. Future
        // birthdays clamp to 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化魅力值文本。
     * 
     * @param charm 魅力值
     * @return 展示文本
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            // 999999 rounds to "1000.0k" rather than switching to "m".
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 获取性别文本。
     * 
     * @param gender 性别标记（M/F）
     * @return 性别文本
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 获取信息完整度百分比。
     * 
     * @param nickname 昵称
     * @param avatar 头像地址
     * @param signature 签名内容
     * @param photoCount 相册数量
     * @return 完整度百分比
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // Unlike avatar and signature, the nickname is not trimmed, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, up to six photos, and a negative count subtracts. A nickname, avatar
        // and 3 photos give 65.
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    /**
     * 校验发帖内容。
     * 
     * @param content 正文内容
     * @param mediaCount 图片数量
     * @return true 合法，false 不合法
     */
    private boolean checkPostContent(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 格式化数值为元。
     * 
     * @param cent 金额（分）
     * @return 元格式
     */
    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 校验手机号格式。
     * 
     * @param phone 手机号
     * @return true 合法，false 不合法
     */
    private static boolean checkMobileNumber(String phone) {
        // Requires exactly 11 digits, starting with 1 and then 3 to 9, so spaces or a country
        // prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断会员是否将在三天内到期。
     * 
     * @param expireTime 会员到期时间戳
     * @return true 需要提示，false 不需要提示
     */
    protected boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return false;
        }
        long threeDays = 3L * 24L * 60L * 60L * 1000L;
        // True only before expiry and within three days, with the boundary included.
        return remain <= threeDays;
    }

    /**
     * 判断录音时长是否有效。
     * 
     * @param durationMillis 录音时长（毫秒）
     * @return true 合法，false 不合法
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 15000L;
    }

    /**
     * 获取宫格跨度。
     * 
     * @param imageCount 图片数量
     * @return 宫格跨度
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns, three or five and more use three, and zero or fewer
        // use one.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
