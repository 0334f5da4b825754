/*
 * Formatting, validation and small calculation helpers for membership, profile, chat and gift
 * screens. The class holds no fields, and each method works only on its arguments. The expiry
 * checks also read the system clock, and the date formatters use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    /* == 格式方法组 == */

    // 会员有效期文本
    private String getMemberExpireText(long expireTime) {
        // Non-positive timestamps give empty text. The date uses dots as separators.
        if (expireTime <= 0L) {
            return "";
        }
        String dateStr = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
        return "Expires on " + dateStr;
    }

    // VIP有效期显示
    private String formatVipExpireDate(long expireTime) {
        // Same rule as above, with slashes as separators.
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    // 话题标签提取
    private String[] parseHashTags(String rawContent) {
        // Collects the ASCII word characters after each '#', in order, keeping duplicates and
        // dropping the '#'.
        if (rawContent == null || rawContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 会员折后价格计算
    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percentage is clamped to 0–100 and the result floored, e.g. (999, 85) → 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    // 用户标签文本拼接(最多3个)
    private String buildUserTagText(String[] tags) {
        // Null and blank entries are skipped and do not count toward the limit. Trimmed entries
        // are joined with " | " until three are kept, e.g. ["a", " ", "b", "c", "d"] → "a | b |
        // c".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    // 手机号脱敏显示
    protected String formatDisplayPhone(String phone) {
        // Null or fewer than 7 chars is returned unchanged. Otherwise the result is the first 3
        // chars + "****" + the last 4.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    // 手机号脱敏展示
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 昵称长度限制，避免超长文本
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables truncation. Otherwise the result is the first maxLen chars
        // + "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    // 未读角标文本格式化
    public String buildBadgeLabel(int count) {
        // Values above 99 collapse to "99+"; non-positive values give empty text.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    // 从 String 安全转 int
    public int parseUserLevel(String levelStr) {
        // Missing or unparseable text gives 1 here.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1; // 默认 Lv.1
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Truncates like limitNicknameLength: the first maxNickLen chars plus "...", or the input
     * unchanged when the limit is non-positive.
     */
    private static String ellipsizeNickname(String nickname, int maxNickLen) {
        if (nickname == null) {
            return "";
        }
        if (maxNickLen <= 0 || nickname.length() <= maxNickLen) {
            return nickname;
        }
        return nickname.substring(0, maxNickLen) + "...";
    }

    // 长通话时长展示格式化(超过1小时切换 h:mm:ss)
    private static String formatCallDuration(int durationSecond) {
        // Negatives clamp to 0. 3725 s → h=1, m=2, s=5 → "1:02:05", while 125 s → "02:05". Without
        // hours, minutes can exceed 59 only through the hour branch, so they stay two-digit.
        int total = Math.max(durationSecond, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // 会员提醒对话框展示时机：到期前24小时内
    public static boolean needShowVipDialog(long expireTime) {
        // True only while the expiry is still ahead and at most 86_400_000 ms away. A time already
        // passed gives false.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        return diff > 0 && diff <= 24 * 3600 * 1000L;
    }

    /* == 业务约束方法组 == */

    // 会员是否已过期判定(0或负数视为已过期)
    public boolean isVipExpired(long memberExpireTime) {
        // Non-positive values count as expired. An expiry exactly equal to now is not yet expired.
        return memberExpireTime <= 0L || memberExpireTime < System.currentTimeMillis();
    }

    // 昵称合法性校验(2-16位,仅英文、数字、下划线)
    protected boolean isValidNickname(String nickname) {
        // The length is checked on the trimmed text, so outer spaces are ignored. An inner space
        // fails the whole-string regex.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int len = trimmed.length();
        if (len < 2 || len > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 判断余额是否足够购买礼物
    public boolean isBalanceEnough(long balance, int giftPrice, int selectedCount) {
        // The cast to long keeps price × count from overflowing int.
        return balance >= (long) giftPrice * selectedCount;
    }

    // 判断是否有更多数据可加载(用于滚动到底部加载更多)
    protected boolean hasMoreData(int currentCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return currentCount >= pageSize;
    }

    /* == 计算/统计方法组 == */

    // 私聊会话ID生成(按字符串字典序排序,两边都能算出同一ID)
    private String getPrivateChatId(String userId, String receiverId) {
        // Orders the two ids by String.compareTo, so ("b", "a") and ("a", "b") both give "a:b".
        // Equal ids give "id:id".
        if (userId == null || receiverId == null) {
            return "";
        }
        if (userId.compareTo(receiverId) < 0) {
            return userId + ":" + receiverId;
        }
        return receiverId + ":" + userId;
    }

    // 计算资料完整度分数(最高100)
    private static int calculateProfileCompletion(String avatorUrl,
                                                  String signature,
                                                  String bodyInfo,
                                                  int giftImageCount) {
        // Text fields give 30 + 20 + 20, and images give 5 each for up to 6 (30), so a full
        // profile reaches exactly 100. The header only needs to be non-empty, while the other text
        // fields must be non-blank after trim.
        int score = 0;
        // 头像：30分
        if (avatorUrl != null && !avatorUrl.isEmpty()) {
            score += 30;
        }
        // 个性签名：20分
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // 体型信息：20分
        if (bodyInfo != null && !bodyInfo.trim().isEmpty()) {
            score += 20;
        }
        // 图片：每张+5分(最多6张封顶)
        int wallPhotoCount = Math.min(giftImageCount, 6);
        score += wallPhotoCount * 5;
        return Math.min(score, 100);
    }

    // 获取性别显示文本
    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the constant handles a null gender, which falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
}
