/*
 * Holds the CardModel for card opening; setModel stores any value, null included, and getModel
 * returns null until it is set.
 */
package door.handler;

import js.ble.service.domain.CardModel;

/**
 * 刷卡开门
 */
public class CardOpenHandler extends BaseOpenHandler<CardModel> {

    private CardModel cardModel;

    @Override
    public void setModel(CardModel cardModel){
        this.cardModel = cardModel;
    }

    @Override
    public CardModel getModel(){
        return cardModel;
    }

}
