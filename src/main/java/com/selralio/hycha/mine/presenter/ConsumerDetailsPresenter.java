/*
 * Loads consumption details page by page and turns the server's year-month groups into one flat
 * list for display. getConsumeDetails fetches a page and hands the raw groups to the view.
 * integrationList merges groups that share a year and month, working on a deep copy so the
 * caller's beans stay untouched. handelPayDetailsList then flattens the groups into a header item
 * followed by that group's entries. The mCurrentDateTime field holds the last header key while
 * flattening and is reset at the start of each call.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.BaseListBean;
import com.selralio.hycha.mine.bean.ConsumerDetailsBean;
import com.selralio.hycha.mine.bean.PayDetailsListGroupBean;
import com.selralio.hycha.mine.view.ConsumerDetailsView;
import com.selralio.hycha.net.ApiCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ConsumerDetailsPresenter extends BasePresenter<ConsumerDetailsView> {


  public ConsumerDetailsPresenter(ConsumerDetailsView mvpView) {
    attachView(mvpView);
  }

  /**
   * 获取分组数据
   *
   * @param type 消费类型
   * @param chooseDate 拾取日期
   */
  public void getConsumeDetails(String type, String chooseDate, String pageNum) {
    mvpView.showLoading();
    // Page size is fixed at 10 per request; pageNum is passed through as given.
    addSubscription(apiService.getConsumeDetails(type, chooseDate, "10", pageNum), new ApiCallback<BaseBean<BaseListBean<PayDetailsListGroupBean>>>() {
      @Override
      public void onSuccess(BaseBean<BaseListBean<PayDetailsListGroupBean>> baseBean) {
        if (baseBean.getCode()
            .intValue() == 200) {
          // Only the inner list of the page wrapper reaches the view.
          mvpView.refreshPayDetailsList(baseBean.getData()
              .getData());
        } else {
          mvpView.getMessageFail(baseBean.getMsg());
        }
      }

      @Override
      public void onFailure(String msg) {
        mvpView.getMessageFail(msg);
      }

      @Override
      public void onFinish() {
        mvpView.hideLoading();
      }
    });
  }

  /**
   * 将同一年月的分组合并为一组
   */
  public List<PayDetailsListGroupBean> integrationList(List<PayDetailsListGroupBean> src) {
    // Merging appends into the first group's own list, so copying first keeps the caller's groups
    // unchanged. If the copy fails, the result is an empty list.
    List<PayDetailsListGroupBean> des = deepCopy(src);
    LinkedHashMap<String, PayDetailsListGroupBean> map = new LinkedHashMap<>();
    map.clear();
    for (PayDetailsListGroupBean bean : des) {
      // Groups are matched by the text year + "/" + month. With groups keyed A, A, B, the result
      // is group A holding both lists in order, then group B, because LinkedHashMap keeps
      // first-appearance order. Only the lists are joined; the totals keep the first group's
      // values.
      String key = bean.getYear() + "/" + bean.getMonth();
      if (map.containsKey(key)) {
        PayDetailsListGroupBean value = map.get(key);
        value.getList()
            .addAll(bean.getList());
      } else {
        map.put(key, bean);
      }
    }

    List<PayDetailsListGroupBean> list = new ArrayList();
    list.clear();
    Set<String> keys = map.keySet();
    for (String key : keys) {
      list.add(map.get(key));
    }

    return list;
  }

  private String mCurrentDateTime = "";

  /**
   * 将分组展开为列表，每个新的年月前插入一条汇总项
   */
  public List<ConsumerDetailsBean> handelPayDetailsList(List<PayDetailsListGroupBean> list) {
    mCurrentDateTime = "";
    List<ConsumerDetailsBean> data = new ArrayList<>();
    if (list != null) {
      for (PayDetailsListGroupBean bean : list) {
        String year = bean.getYear();
        String month = bean.getMonth();
        double expensesCoinCount = bean.getExpensesCoinCount();
        double expensesMoneyCount = bean.getExpensesMoneyCount();
        double incomeCoinCount = bean.getIncomeCoinCount();
        double incomeMoneyCount = bean.getIncomeMoneyCount();
        // A header is added only when the key differs from the previous group's. Groups A, A, B
        // give header A, both A item lists, then header B and B's items, and each header carries
        // the totals of the group that started it.
        if (!mCurrentDateTime.equals(year + "/" + month)) {
          ConsumerDetailsBean consumerDetailsBean =
              new ConsumerDetailsBean(ConsumerDetailsBean.ITEM_TYPE_HEADER, month, year, expensesCoinCount, incomeCoinCount, expensesMoneyCount, incomeMoneyCount);
          data.add(consumerDetailsBean);
          mCurrentDateTime = year + "/" + month;
        }
        List<ConsumerDetailsBean> items = bean.getList();
        // A group with a null list still gets its header.
        if (items != null) {
          data.addAll(items);
        }
      }
    }
    return data;
  }

  /**
   * 深层复制
   */
  public List<PayDetailsListGroupBean> deepCopy(List<PayDetailsListGroupBean> src) {
    try {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(byteOut);
      // This serialization round trip needs the list and every bean in it to be Serializable. A
      // NotSerializableException or any other exception is printed, and the empty list below is
      // returned.
      out.writeObject(src);
      ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
      ObjectInputStream in = new ObjectInputStream(byteIn);
      @SuppressWarnings("unchecked")
      List<PayDetailsListGroupBean> dest = (List<PayDetailsListGroupBean>) in.readObject();
      return dest;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new ArrayList<>();
  }

}
