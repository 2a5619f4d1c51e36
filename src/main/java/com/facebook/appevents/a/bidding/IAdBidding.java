/*
 * Callback contract for a bidding participant: price queries, then notification of a win or loss
 * at a price.
 */
package com.facebook.appevents.a.bidding;

public interface IAdBidding
{
    void destructCallback();

    //实际进行竞价请求时会调用这个方法。
    void bidQueryPrice();

    void bidQueryPrice(float bidPrice);


    void notifyWin(float price);

    void notifyLoss(float price);



}
