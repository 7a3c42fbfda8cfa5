/*
 * Holds a card query's list of CommunityCard entries.
 */
package httpClient.httpResponseData;

import com.galsatix.jslifemodule.entity.CommunityCard;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * <b>Title:</b>QueryCardResponse  <br/>
 * <b>Description:</b>查询会员列表<br/>
 * <b>PackageName:</b> httpClient.httpResponseData<br/>
 */
public class QueryCardResponse extends ResponseBase{

    private List<CommunityCard> cards = new ArrayList<>();

    public List<CommunityCard> getCards() {
        // An empty list yields a fresh ArrayList, so edits to that result never reach the field; a
        // non-empty list is returned by reference.
        if (ListUtils.isEmpty(cards)) {
            return new ArrayList<>();
        } else {
            return cards;
        }
    }

    public void setCards(List<CommunityCard> cards) {
        this.cards = cards;
    }
}
