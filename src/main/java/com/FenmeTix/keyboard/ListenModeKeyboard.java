package com.FenmeTix.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.FenmeTix.R;
import com.FenmeTix.utils.BitmapProcessor;

import java.util.ArrayList;

public class ListenModeKeyboard extends Keyboard implements OnTouchListener
{

	/*
	 * Listen Mode Keyboard
	 * 
	 * - both Listen and Play Mode keyboard contains 'KeysPressed' HashMap, which 
	 *    stores current touch points with corresponding key
	 * - Play Mode additionally contains 'KeysToBePressed' ArrayList, which 
	 *    represents all keys that need to be pressed (is shown by displaying it's
	 *    colour changed)
	 * - Listen Mode additionally contains 'KeysToBePressed' ArrayList, which 
	 *    represents all keys that should be pressed (is shown by displaying it's
	 *    colour changed) 
	 */

	private Bitmap blueKeyBMP;    
	private Bitmap greenKeyBMP;    
	
	protected ArrayList<Integer> keysToBePressed;
	

	public ListenModeKeyboard(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOnTouchListener(this);
		keysToBePressed = new ArrayList<Integer>();
	}
	

	/**
	 * Passes keyPosition as both id and key so removeKeyToBePressed stops exactly this note;
	 * duplicate adds are kept.
	 */
	public void addKeyToBePressed(int keyPosition) 
	{
		keysToBePressed.add(keyPosition);
		playNote(keyPosition, keyPosition);
		invalidate();
	}

	public void removeKeyToBePressed(int keyPosition)
	{
		// The cast selects remove(Object), dropping one matching value rather than the element at
		// that index.
		keysToBePressed.remove((Integer)keyPosition);
		stopNote(keyPosition, keyPosition);
		invalidate();
	}
	
	
	@Override
	public void changeKeysCount(int nrOfKeys)
	{
		super.changeKeysCount(nrOfKeys);
		// Runs after super so the highlight bitmaps match the key sizes in effect after the
		// change.
		loadAdditionalBitmaps();
	}
	
	private void loadAdditionalBitmaps()
	{
		blueKeyBMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_key);
		blueKeyBMP = BitmapProcessor.resizeWhiteKey(blueKeyBMP, WHITE_KEY_WIDTH, HEIGHT, context);

		greenKeyBMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_key);
		greenKeyBMP = BitmapProcessor.resizeBlackKey(greenKeyBMP, BLACK_KEY_WIDTH, BLACK_KEY_HEIGHT, context);
	}
	

	@Override
	protected void onDraw(Canvas canvas)
	{
	     if (isPrepared)
	     {
			drawWhiteKeysWithLetters(canvas);
			drawBlackKeys(canvas);
	     }
	}
	
	//+++draws white keys with (if isShowingLetters) appropriate letters printed
	private void drawWhiteKeysWithLetters(Canvas canvas)
	{
		for (int i = 0; i < WHITE_KEYS_COUNT_TO_SHOW + 1; i++)
		{
			//currently pressed key
			if (keysPressed.containsValue(CURRENT_POSITION + i))
				canvas.drawBitmap(whiteKeyPressedBMP, i * WHITE_KEY_WIDTH, 0, null);
			//currently shown key
			else if (keysToBePressed.contains(CURRENT_POSITION + i))
				canvas.drawBitmap(blueKeyBMP, i * WHITE_KEY_WIDTH, 0, null);
			//none of the above -- just show key
			else
				canvas.drawBitmap(whiteKeyBMP, i * WHITE_KEY_WIDTH, 0, null);

			if (isShowingLetters)
			{
				// Letters repeat every seven white keys; start 2, position 5, i 0 gives index 0.
				canvas.drawBitmap(lettersBMP[(LETTERS_START_POSITION + CURRENT_POSITION + i) % 7], i * WHITE_KEY_WIDTH, WHITE_KEY_LETTER_Y, null);
			}
		}
	}

	//+++draws black keys
	private void drawBlackKeys(Canvas canvas)
	{
		int position, x;

		// Past position 0, drawing starts one white key to the left so the black key of the white
		// key just off the left edge is drawn.
		if (CURRENT_POSITION == 0)
		{
			position = 0;
			x = BLACK_KEY_X_BASE;
		}
		else
		{
			position = CURRENT_POSITION - 1;
			x = BLACK_KEY_X_BASE - WHITE_KEY_WIDTH;
		}

		for (int i = position; i < CURRENT_POSITION + WHITE_KEYS_COUNT_TO_SHOW; i++)
		{
			if (instrument.getBlackKeys().containsKey(i))
			{
				//black keys currently pressed
				if (keysPressed.containsValue(instrument.getBlackKeys().get(i)))
					canvas.drawBitmap(blackKeyPressedBMP, x, 0, null);
				//black keys currently shown
				else if (keysToBePressed.contains(instrument.getBlackKeys().get(i)))
					canvas.drawBitmap(greenKeyBMP, x, 0, null);
				//just black key
				else
					canvas.drawBitmap(blackKeyBMP, x, 0, null);
			}
			x += WHITE_KEY_WIDTH;
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		int pointerIndex, pointerID, pointerX, pointerY, action, key;

		if (instrument != null && instrument.isOn())
		{
			pointerIndex = event.getActionIndex();
			pointerID = event.getPointerId(pointerIndex);
			pointerX = (int) event.getX(pointerIndex);
			pointerY = (int) event.getY(pointerIndex);
			action = event.getActionMasked();

			try
			{
				// An NPE from findKey means no key there; a press there returns false, leaving the
				// event unconsumed, while a release, a cancel or a move is still handled.
				key = findKey(pointerX, pointerY);
			}
			catch (NullPointerException e)
			{
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
					return false;
				key = -1;
			}

			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// A key already held by another pointer is not restarted.
				if (!keysPressed.containsValue(key))
				{
					keysPressed.put(pointerID, key);
					playNote(pointerID, key);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				if (keysPressed.containsKey(pointerID))
					stopNote(pointerID, keysPressed.remove(pointerID));
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// For ACTION_MOVE the action index is 0, so every pointer is read here; a pointer
				// switches note only onto a key no pointer holds, and keeps it when off the keys.
				for (int i = 0; i < event.getPointerCount(); i++)
				{
					pointerID = event.getPointerId(i);
					try
					{
						key = findKey((int) event.getX(i), (int) event.getY(i));
					}
					catch (NullPointerException e)
					{
						continue;
					}

					if (!keysPressed.containsValue(key))
					{
						if (keysPressed.containsKey(pointerID)) 
							stopNote(pointerID, keysPressed.get(pointerID));

						keysPressed.put(pointerID, key);
						playNote(pointerID, key);

						invalidate();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Stops every held note and clears the map, since no UP events follow a cancel.
				for (int pointer : keysPressed.keySet())
					stopNote(pointer, keysPressed.get(pointer));
				keysPressed.clear();
				invalidate();
				break;
			}

		}

		return true;
	}

}
