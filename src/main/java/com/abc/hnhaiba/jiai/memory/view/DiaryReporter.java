package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stateless helpers that follow the same kinds of rules as DiaryPresenter but with different
 * limits.
 */
public class DiaryReporter {
    /**
     * 工具方法：计算消息发送间隔
     *
     * @param lastSendTime 上次发送时间
     * @param todayCount 今日已发送次数
     * @return true=可以发送
     */
    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap is five here, not twenty as in DiaryPresenter.
        if (todayCount >= 5) {
            return false;
        }
        
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10 * 1000L;
    }
    
    /**
     * 工具方法：格式化用户昵称
     *
     * @param nickName 原始昵称
     * @param maxLength 最大长度限制
     * @return 格式化后的昵称
     */
    public String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) return "";
        // A maxLength of zero or less disables truncation. A cut result is maxLength plus three
        // characters long.
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }
    
    /**
     * 工具方法：计算约会频率
     *
     * @param totalDates 总约会次数
     * @param monthCount 月数
     * @return 平均频率
     */
    public String calculateMonthlyAverage(int totalDates, int monthCount) {
        // A non-positive month count gives "0". Example: 7 over 3 gives "2.3".
        if (monthCount <= 0) return "0";
        float average = (float) totalDates / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }
    
    /**
     * 工具方法：计算体型信息
     *
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（千克）
     * @return 格式化文本
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        
        if (heightCm > 0) {
            result.append(heightCm).append("cm");
        }
        
        if (weightKg > 0) {
            if (result.length() > 0) {
                // The separator is " / " here, while DiaryParser uses ", ".
                result.append(" / ");
            }
            result.append(weightKg).append("kg");
        }
        
        return result.toString();
    }

    /**
     * 工具方法：分转元，整数金额省略小数
     *
     * @param cent 金额（分）
     * @return 金额文本（元）
     */
    private static String formatCentToYuan(long cent) {
        // Example: 150 gives "1.50", 200 gives "2", and -100 gives "-1".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }
    
    /**
     * 工具方法：构建标签文本
     *
     * @param tagArray 标签数组
     * @return 格式化后的文本
     */
    public static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        
        StringBuilder result = new StringBuilder();
        int count = 0;
        
        for (String tagName : tagArray) {
            // Blank names are skipped and not counted, and at most four tags are joined.
            if (tagName == null || tagName.trim().isEmpty()) continue;
            
            if (count > 0) {
                result.append(" / ");
            }
            result.append(tagName.trim());
            count++;
            
            if (count >= 4) {
                break;
            }
        }
        
        return result.toString();
    }

    /**
     * 工具方法：格式化粉丝数量
     *
     * @param followCount 粉丝数量
     * @return 显示文本
     */
    protected String formatFansCount(int followCount) {
        if (followCount <= 0) return "0";
        
        if (followCount < 1000) return String.valueOf(followCount);
        // Example: 1234 gives "1.2k". Locale.US keeps the dot as the separator.
        if (followCount < 10000) return String.format(Locale.US, "%.1fk", followCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", followCount / 10000.0f);
    }
    
    /**
     * 工具方法：计算图片网格列数
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    
    /**
     * 工具方法：计算分页加载判断
     *
     * @param pageItemCount 本页返回数量
     * @param pageSize 每页数量
     * @return true=本页已满，可能还有更多数据
     */
    private static boolean hasMoreData(int pageItemCount, int pageSize) {
        // A full page suggests more data may follow. A non-positive pageSize always gives false.
        return pageSize > 0 && pageItemCount >= pageSize;
    }
    
    /**
     * 工具方法：计算未读消息数显示
     *
     * @param unreadCount 未读数量
     * @return 显示文本
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts of 100 and above show "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
    
    /**
     * 工具方法：判断消息是否可撤回（3分钟内）
     *
     * @param sendTime 发送时间
     * @return 是否可撤回
     */
    private static boolean canRecallMessage(long sendTime) {
        // 180000 ms is three minutes, and the boundary is inclusive.
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= 180000;
    }

    /**
     * 工具方法：手机号脱敏
     *
     * @param phoneNumber 手机号
     * @return 脱敏文本
     */
    private String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            // Returned unchanged below seven characters. Otherwise the first three and last four
            // characters are kept.
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }
    
    /**
     * 工具方法：计算消息显示时间
     *
     * @param lastShowTime 上次显示时间
     * @param currentTime 本次时间
     * @return 是否显示时间
     */
    private boolean needShowMessageTime(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) return true;
        // The threshold here is three minutes, versus ten in DiaryPresenter.
        return Math.abs(currentTime - lastShowTime) > 180000;
    }
    
    /**
     * 工具方法：计算时长
     *
     * @param durationMs 时长（毫秒）
     * @return 是否有效
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 15 seconds inclusive.
        return durationMs >= 1000 && durationMs <= 15000;
    }
    
    /**
     * 工具方法：计算时间戳格式化
     *
     * @param timestamp 时间戳
     * @return 显示文本
     */
    public static String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now". Past a day, the date uses
        // the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 工具方法：计算会员等级名称
     *
     * @param vipLevel 会员等级
     * @return 等级名称
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Example: level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 工具方法：校验手机号格式
     *
     * @param phone 手机号
     * @return true=格式有效
     */
    protected boolean isValidPhone(String phone) {
        // matches requires the whole string to fit: 11 digits, starting with 1 followed by a digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 工具方法：判断是否官方账号
     *
     * @param userId 用户ID
     * @return true=官方账号
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        
        // Either the "system_" prefix or the exact id "10001" qualifies.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 工具方法：计算到期日期
     *
     * @param vipExpireTime 到期时间戳
     * @return 显示文本
     */
    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The prefix text differs from DiaryPresenter's "Expires on ".
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }
    
    /**
     * 工具方法：计算余额检测
     *
     * @param coinBalance 余额
     * @param unitPrice 单价
     * @param quantity 数量
     * @return true=可以支付
     */
    private boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        // Cast to long before multiplying so the cost cannot overflow int.
        long totalCost = (long) unitPrice * quantity;
        return coinBalance >= totalCost;
    }
}
