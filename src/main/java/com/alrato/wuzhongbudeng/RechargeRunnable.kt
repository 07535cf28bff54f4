/*
 * Runs one NFC card top-up from a tapped card, talking to the card over IsoDep and to a server
 * through the activity's questAction. It first handles a card re-tapped after a failed credit,
 * using the balance read before the credit to report success or status 01 and then carry on. The
 * normal path reads the card number and dates from file 0x15, checks them and the order's card
 * number, initialises the load and sends the card's reply to the server. The server's MAC2 goes to
 * the card, and the outcome is confirmed to the server. Progress and retry state live in activity
 * fields shared with later taps.
 */
package com.alrato.wuzhongbudeng

import android.app.AlertDialog
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.alrato.wuzhongbudeng.core.action.ActionListener
import com.alrato.wuzhongbudeng.core.bean.GetCardMac2Result
import com.alrato.wuzhongbudeng.util.MyBytesUtil
import com.alrato.wuzhongbudeng.util.MyHexUtil
import com.alrato.wuzhongbudeng.util.MyMoneyUtil
import com.alrato.wuzhongbudeng.util.MyToastUtil
import com.alrato.wuzhongbudeng.util.WLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Runnable built for one tap from the card's IsoDep, the activity whose order, flags and saved
 * parameters it reads and updates, and the NFC intent carrying the Tag.
 */
internal class RechargeRunnable( private val isoDep: IsoDep,
private val activity: BudengNfcActivity,
private val intent:Intent
): Runnable {
    /**
     * Every early return and every exception still reaches the finally block, so the IsoDep is
     * closed on all paths out of run.
     */
    override fun run() {
        try {
            // Stored on the activity so later transceive calls, including those inside the server
            // callback, go through the same IsoDep.
            activity.g_isoDep = isoDep

            // The tag UID read here is sent to the server later as cardCSN.
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            val uid = tag.id

            // The connection must be open before any transceive below.
            isoDep.connect()
            // Once an order is marked recharged, a further tap only shows a toast and sends no
            // commands beyond the connect.
            if(activity.isRecharge) {//已经充值了，直接提示
                activity.runOnUiThread(Runnable {
                    MyToastUtil.showToast(activity, "该订单已充值完成")
                })
            }else {
                // This flag is set after a credit attempt fails or throws, so this branch checks
                // whether the earlier credit reached the card before a new load starts.
                if (activity.isSwipeCardToRecharge) {//更换卡重刷
                    isoDep.transceive(MyHexUtil.hexStringToBytes("00 A4 04 00 0E 32 50 41 59 2E 53 59 53 2E 44 44 46 30 31 00 "))
                    isoDep.transceive(MyHexUtil.hexStringToBytes("00 A4 04 00 08 A0 00 00 06 32 01 01 05 00  "))
                    val bs_info2 = isoDep.transceive(MyHexUtil.hexStringToBytes("00 B0 95 00 00 "))
                    WLog.d("file_0x15：" + MyHexUtil.bytesToHexString(bs_info2))
                    // Bytes 10 to 19 of file 0x15 give 20 hex characters; substring(1, 20) drops
                    // the first character, leaving a 19-character card number.
                    val bs_card_no11 = MyBytesUtil.subBytes(bs_info2, 10, 10)
                    val cardNo = MyHexUtil.bytesToHexString(bs_card_no11).substring(1, 20)

                    // A different card ends the attempt with a toast, leaving the order and the
                    // saved parameters untouched.
                    if (cardNo != activity.order_recharge!!.getCardNo()) {
                        activity.runOnUiThread(Runnable { MyToastUtil.showToast(activity, "重刷卡号与订单卡号不符") })
                        return
                    } else {
                        val reLoadBalance = activity.g_isoDep.transceive(MyHexUtil.hexStringToBytes("80 5C 00 02 04"))
                        WLog.d("读取新余额：" + MyHexUtil.bytesToHexString(reLoadBalance))
                        // Each byte is shifted into place and masked, which clears the sign
                        // extension of negative bytes; a reply starting 00 00 27 10 gives 10000.
                        val swipeBalanceInt =
                            0xff000000.toInt() and (reLoadBalance[0].toInt() shl 24) or (0x00ff0000 and (reLoadBalance[1].toInt() shl 16)) or (0x0000ff00 and (reLoadBalance[2].toInt() shl 8)) or (0x000000ff and reLoadBalance[3].toInt())
                        // If the re-read balance is at least the balance saved before the failed
                        // credit plus the order amount, the credit is taken as applied; for
                        // example 10000 + 5000 means a balance of 15000 or more counts as success.
                        if (activity.reSwipeDialog != null) {
                            activity.reSwipeDialog!!.cancel()
                        }
                        //判断是否需要冲正
                        if (swipeBalanceInt >= activity.order_recharge!!.getRechargerMoney() + activity.old_balanceInt) {
                            //不需要冲正
                            activity.isRecharge = true
                            activity.runOnUiThread(Runnable {
                                AlertDialog.Builder(activity)
                                    .setTitle("充值成功")
                                    .setMessage("卡号：" + activity.order_recharge!!.getCardNo() + "\n当前卡余额：" + MyMoneyUtil.intToMoneyFormat(swipeBalanceInt) + '元')
                                    .setPositiveButton("确定", null)
                                    .show()
                            })
                            WLog.d("确认充值成功...!!!")

                            // With no TAC from the card in this case, four zero bytes are sent as
                            // the TAC, and status 00 reports the saved transaction as completed.
                            activity.g_reSwipeCard_paras!!.put("TAC", MyHexUtil.bytesToHexString(ByteArray(4)))
                            activity.g_reSwipeCard_paras!!.put("status", "00")

                            // The parameter map reused here is the one saved in the MAC2 callback
                            // before the failed credit, so the server sees the same order and card
                            // data.
                            activity.questAction!!.sureRechared(
                                activity.g_reSwipeCard_paras,
                                ReSwipeSuccessListener()
                            )
                            return
                        } else {
                            //需要冲正
                            WLog.d("需要冲正...!!!:" + activity.g_reSwipeCard_paras!!.size)
                            // Status 01 reports the earlier transaction as not applied, which the
                            // code's own comment marks as the case needing a reversal.
                            activity.g_reSwipeCard_paras!!.put("TAC", MyHexUtil.bytesToHexString(ByteArray(4)))
                            activity.g_reSwipeCard_paras!!.put("status", "01")
                            activity.questAction!!.sureRechared(
                                activity.g_reSwipeCard_paras,
                                ReSwipeFailListener()
                            )
                            // After the reversal request the code does not return, so a fresh load
                            // for the same order follows on this tap.
                            WLog.d("冲正结束，继续充值...")
                        }
                    }
                }
                // The balance saved here is the base that a later re-tap compares against and the
                // fallback used if the balance cannot be re-read after a credit.
                val oldBalance = activity.g_isoDep.transceive(MyHexUtil.hexStringToBytes("80 5C 00 02 04"))
                activity.old_balanceInt =
                    0xff000000.toInt() and (oldBalance[0].toInt() shl 24) or (0x00ff0000 and (oldBalance[1].toInt() shl 16)) or (0x0000ff00 and (oldBalance[2].toInt() shl 8)) or (0x000000ff and oldBalance[3].toInt())
                //查询余额end

                //选择APP
                isoDep.transceive(MyHexUtil.hexStringToBytes("00 A4 04 00 0E 32 50 41 59 2E 53 59 53 2E 44 44 46 30 31 00 "))
                // The same two selects run in the re-tap branch; they precede the read of file
                // 0x15 below.
                isoDep.transceive(MyHexUtil.hexStringToBytes("00 A4 04 00 08 A0 00 00 06 32 01 01 05 00  "))

                //0x15文件获取卡号
                val bs_info = isoDep.transceive(MyHexUtil.hexStringToBytes("00 B0 95 00 00 "))
                WLog.d("file_0x15：" + MyHexUtil.bytesToHexString(bs_info))
                // The card number is taken from file 0x15 the same way as in the re-tap check, so
                // both comparisons with the order agree.
                val bs_card_no = MyBytesUtil.subBytes(bs_info, 10, 10)
                val cardNo = MyHexUtil.bytesToHexString(bs_card_no).substring(1, 20)
                // The last two bytes of a transceive reply are the status word, so the main type
                // is the second-to-last data byte and the sub type the last data byte.
                val cardMainType =
                    MyHexUtil.bytesToHexString(MyBytesUtil.subBytes(bs_info, bs_info.size - 2 - 2, 1))
                val cardSubType =
                    MyHexUtil.bytesToHexString(MyBytesUtil.subBytes(bs_info, bs_info.size - 1 - 2, 1))
                // Bytes 20 to 23 and 24 to 27 of file 0x15 are read as hex digits in yyyyMMdd
                // form, such as 20301231.
                val cardEnable = MyHexUtil.bytesToHexString(MyBytesUtil.subBytes(bs_info, 20, 4))
                val cardValidDate = MyHexUtil.bytesToHexString(MyBytesUtil.subBytes(bs_info, 24, 4))
                WLog.d("获取到的卡号是：$cardNo")
                WLog.d("cardMainType：" + cardMainType)
                WLog.d("cardSubType：" + cardSubType)
                WLog.d("启用日期：" + cardEnable)
                WLog.d("过期日期：" + cardValidDate)

                //判断卡片是否已启用、是否过有效期
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                // A start date after now or an end date before now stops the attempt; a string
                // that cannot be parsed lands in the catch and also stops it.
                try {
                    val enableDate = sdf.parse(cardEnable)
                    if (enableDate.time > Date().time) {
                        activity.runOnUiThread { MyToastUtil.showToast(activity, "卡片未启用") }
                        return
                    }
                    val validDate = sdf.parse(cardValidDate)
                    if (validDate.time < Date().time) {
                        activity.runOnUiThread { MyToastUtil.showToast(activity, "已过有效期") }
                        return
                    }
                } catch (e: Exception) {
                    activity.runOnUiThread { MyToastUtil.showToast(activity, "无效时间") }
                    return
                }

                // An order bound to another card is refused with a dialog before anything is
                // written to the card.
                if (cardNo != activity.order_recharge!!.getCardNo()) {
                    WLog.d("订单卡号和充值卡号不同" )
                    activity.runOnUiThread(Runnable {
                        AlertDialog.Builder(activity)
                            .setTitle("充值失败")
                            .setMessage("待充值卡号和订单卡号不同" )
                            .setPositiveButton("确定", null)
                            .show()
                    })
                    return

                }

                // The amount is passed as four big-endian bytes, so 5000 becomes 00 00 13 88,
                // together with six zero bytes as the second argument.
                val initForLoadResult = isoDep.transceive(
                    activity.initializeForLoad(
                        MyHexUtil.hexStringToBytes("000000000000"),
                        MyBytesUtil.intToFourBytesOfBigEndian(activity.order_recharge!!.getRechargerMoney())
                    )
                )
                WLog.d("初始化结果：" + MyHexUtil.bytesToHexString(initForLoadResult))
                val paraMap = java.util.HashMap<String, String>()
                paraMap.put("appID", "YOUR_APP_ID")
                paraMap.put(
                    "timestamp",
                    SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(
                        Date()
                    )
                )
                // The user ID sent to the server is the activity's telNo.
                paraMap.put("userID", activity.telNo)
                paraMap.put("orderNo", activity.order_recharge!!.getOrderNo())

                paraMap.put("cardNo", cardNo)//  卡号
                paraMap.put("cardCSN", MyHexUtil.bytesToHexString(uid))//   卡csn号
                paraMap.put("cardChip", MyHexUtil.bytesToHexString(byteArrayOf(1)))//   卡芯片号
                paraMap.put("cardMainType", cardMainType)  //    卡主类型  从0X15文件获取
                paraMap.put("cardSubType", cardSubType)            //卡子类型  从0X15文件获取
                // The initialise-for-load reply is read as balance in bytes 0 to 3, transaction
                // count in 4 to 5, key version at 6, algorithm at 7, random in 8 to 11 and MAC1 in
                // 12 to 15; single bytes are sent as their decimal toString.
                paraMap.put("cardKeyVer", initForLoadResult.get(6).toString())//          密钥版本
                paraMap.put("cardAlg", initForLoadResult.get(7).toString())//              算法标识
                paraMap.put(
                    "cardInitMAC1",
                    MyHexUtil.bytesToHexString(MyBytesUtil.subBytes(initForLoadResult, 12, 4))
                )//   初始化mac1
                paraMap.put(
                    "cardInitRandom",
                    MyHexUtil.bytesToHexString(MyBytesUtil.subBytes(initForLoadResult, 8, 4))
                )//        初始化随机数
                paraMap.put(
                    "cardBlance",
                    MyBytesUtil.fourBytesOfBigEndianToInt(MyBytesUtil.subBytes(initForLoadResult, 0, 4))
                        .toString()
                )//     原卡余额   initForLoadResult

                paraMap.put(
                    "cardCount",
                    MyBytesUtil.twoBytesOfBigEndianToInt(MyBytesUtil.subBytes(initForLoadResult, 4, 2))
                        .toString()
                )//    联机交易序号   initForLoadResult
                paraMap.put("cardValidDate", cardValidDate )//    卡有效期
                WLog.d("上送的数据是：" + paraMap.toString())

                // On success the server supplies a batch number, a serial number, a date-time and
                // MAC2, which together complete the load on the card.
                activity.questAction!!.getCardMac2(paraMap, object : ActionListener<GetCardMac2Result?> {
                    override fun onSuccess(t: GetCardMac2Result?, msg: String?) {
                        WLog.d("获取到MAC2结果 成功：" + t)
                        // This second map is what the server later receives with sureRechared,
                        // with the TAC added only after a successful credit.
                        val paraMap2 = java.util.HashMap<String, String>()
                        paraMap2.put("appID", "YOUR_APP_ID")
                        paraMap2.put(
                            "timestamp",
                            SimpleDateFormat(
                                "yyyyMMddHHmmss",
                                Locale.getDefault()
                            ).format(
                                Date()
                            )
                        )
                        paraMap2.put("userID", activity.telNo)
                        paraMap2.put("orderNo", activity.order_recharge!!.getOrderNo())

                        paraMap2.put("cardNo", cardNo)//  卡号
                        paraMap2.put("cardCSN", MyHexUtil.bytesToHexString(uid))//   卡csn号
                        paraMap2.put("cardChip", MyHexUtil.bytesToHexString(byteArrayOf(1)))//   卡芯片号
                        paraMap2.put("cardMainType", cardMainType)  //    卡主类型
                        paraMap2.put("cardSubType", cardSubType)            //卡子类型
                        paraMap2.put("transAmount", activity.order_recharge!!.getRechargerMoney().toString())//    交易金额(实际充值金额)
                        // The non-null assertion makes a null result throw here, which the outer
                        // catch of run turns into the retap toast only if this callback runs
                        // inside it.
                        paraMap2.put("macBatchNo", t!!.macBatchNo)// MAC1获取-交易批次号
                        paraMap2.put("macStorageNo", t.macStorageNo)// MAC1获取-交易流水号
                        paraMap2.put(
                            "cardCount",
                            MyBytesUtil.twoBytesOfBigEndianToInt(MyBytesUtil.subBytes(initForLoadResult, 4, 2))
                                .toString()
                        )//  联机交易序号   initForLoadResult
                        paraMap2.put("cardValidDate", cardValidDate )//    卡有效期
                        paraMap2.put("status", "00")// 00表示充值结果正常
                        paraMap2.put("transDateTime", t.mac2DateTime)// MAC2的交易日期和时间

                        paraMap2.put(
                            "cardBlance",
                            MyBytesUtil.fourBytesOfBigEndianToInt(MyBytesUtil.subBytes(initForLoadResult, 0, 4))
                                .toString()
                        )//     原卡余额   initForLoadResult


                        // Saved before the card command so that if the credit fails, the next
                        // tap's re-tap branch can confirm or reverse this same transaction.
                        activity.g_reSwipeCard_paras = paraMap2

                        /*---------------------根据服务器返回的mac2进行充值-----------------------*/
                        try {
                            // The credit command is built from the server's date-time and MAC2,
                            // both given as hex strings.
                            val bytesToSignCDRecord = activity.creditForLoad(
                                MyHexUtil.hexStringToBytes(t.mac2DateTime), MyHexUtil.hexStringToBytes(
                                    t.mac2
                                )
                            )
                            val loadResp = activity.g_isoDep.transceive(bytesToSignCDRecord)
                            WLog.d("充值结果：" + MyHexUtil.bytesToHexString(loadResp))

                            // The final two bytes are the card's status word; only 9000 is treated
                            // as a successful credit.
                            val status = MyBytesUtil.subBytes(loadResp, loadResp.size - 2, 2)
                            WLog.d("充值结果：" + MyHexUtil.bytesToHexString(status))
                            // On success the first four bytes of the reply are kept as the TAC
                            // sent to the server.
                            if (MyHexUtil.bytesToHexString(status) == "9000") {//充值成功
                                activity.isRecharge = true
                                var newBalanceInt = 0
                                try{
                                    val newBalance = activity.g_isoDep.transceive(MyHexUtil.hexStringToBytes("80 5C 00 02 04"))
                                    WLog.d("读取新余额：" + MyHexUtil.bytesToHexString(newBalance))
                                    newBalanceInt =
                                        0xff000000.toInt() and (newBalance[0].toInt() shl 24) or (0x00ff0000 and (newBalance[1].toInt() shl 16)) or (0x0000ff00 and (newBalance[2].toInt() shl 8)) or (0x000000ff and newBalance[3].toInt())
                                } catch (e: Exception) {
                                    // If the re-read fails, the shown balance is the balance read
                                    // before the credit plus the order amount.
                                    newBalanceInt = activity.old_balanceInt + activity.order_recharge!!.getRechargerMoney()
                                }
                                // The balance shown is the re-read one, or the computed fallback
                                // when the read threw.
                                WLog.d("读取新余额：" + newBalanceInt)
                                activity.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        try {
                                            AlertDialog.Builder(activity)
                                                .setTitle("充值成功")
                                                .setMessage("卡号：" + activity.order_recharge!!.getCardNo() + "\n当前卡余额：" + MyMoneyUtil.intToMoneyFormat(newBalanceInt) + '元')
                                                .setPositiveButton("确定", null)
                                                .show()
                                        } catch (e: Exception) {
                                            // A failure while building or showing the dialog is
                                            // only logged, so it does not stop the confirmation
                                            // below.
                                            WLog.e("rechargeActivity$170" + e.message)
                                        }
                                    }
                                })
                                // The confirmation goes out after the UI update is queued, with
                                // the order amount and the original balance already in the map.
                                paraMap2.put("TAC", MyHexUtil.bytesToHexString(MyBytesUtil.subBytes(loadResp, 0, 4)))
                                activity.questAction!!.sureRechared(paraMap2, SureRechargedListener())
                            } else {
                                // Setting the re-swipe flag routes the next tap through the
                                // balance check at the top of the else branch.
                                WLog.d("充值时mac2，发生异常：" + status)
                                activity.isSwipeCardToRecharge = true
                                activity.runOnUiThread(Runnable { MyToastUtil.showToast(activity, "信息异常，请更换卡重新刷卡") })
                            }
                        } catch (ie: Exception) {
                            WLog.d("充值时mac2，发生异常：" + ie.message)
                            // An exception during the credit is handled like a bad status word,
                            // since the card may or may not have applied the load.
                            activity.isSwipeCardToRecharge = true
                            activity.runOnUiThread(Runnable { MyToastUtil.showToast(activity, "信息异常，请更换卡重新刷卡") })
                        }
                        /*---------------------end of 充值-----------------------*/
                    }

                    // A server failure leaves the card unloaded and the flags unchanged, so a new
                    // tap repeats the whole load.
                    override fun onFailed(errorCode: Int, msg: String?) {
                        WLog.d("获取到MAC2结果 失败：" + msg)
                        activity.runOnUiThread(Runnable {
                            MyToastUtil.showToast(activity, msg ?: "请检查网络")
                        })
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception on the card or in the steps before the server call ends here with one
            // generic toast asking for another tap.
            WLog.d("充值失败：" + e.message)
            activity.runOnUiThread(Runnable { MyToastUtil.showToast(activity, "充值失败，请重新贴卡") })
        }
        finally {try { isoDep.close() } catch (closeException : Exception){ WLog.d("isoDep.close() 异常：" + closeException.message) }
        }
    }
}
